/*
 * Runs the game with a live surface and plays the commands of the play system property in order;
 * once the commands are done or one fails, the surface is destroyed.
 */
package privinor.hauntedbymonstergirls;

import android.graphics.Bitmap;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the game in its host and plays the commands of -Dplay="...", separated by ';':
 * tap X Y, back, wait MS, shot NAME (written to target/play/NAME.png).
 */
public class Play extends Host {

    @Test
    public void play() throws Exception {
        launch();
        createSurface();
        try {
            // An unset property gives one empty command, which is skipped, so the game just starts
            // and stops; a missing number throws.
            for (String command : System.getProperty("play", "").split(";")) {
                String[] word = command.trim().split("\\s+");
                if (word[0].equals("tap")) tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
                else if (word[0].equals("back")) back();
                else if (word[0].equals("wait")) Thread.sleep(Long.parseLong(word[1]));
                else if (word[0].equals("shot")) {
                    File file = new File("target/play/" + word[1] + ".png");
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        shot().compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    System.out.println(file.getAbsolutePath());
                } else if (!word[0].isEmpty()) throw new IllegalArgumentException("unknown command: " + command);
            }
        } finally {
            destroySurface();
        }
    }
}
