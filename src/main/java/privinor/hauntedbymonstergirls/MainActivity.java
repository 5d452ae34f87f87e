/*
 * Hosts the game in a full-screen, title-less window holding a GamePanel, and owns the
 * rewarded-video ad whose reward callback calls GamePanel.reward. The back key is routed to the
 * panel, either leaving a battle or stepping through the exit confirmation.
 */
package privinor.hauntedbymonstergirls;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends Activity {

    private GamePanel gamepanel;
    /**
     * Passed to GamePanel, which hands it on to Menu.
     */
    private MainActivity activity = this;
    private InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedVideoAd;

    /**
     * True between the ad's opened and closed callbacks; read through getVideoShowing.
     */
    private boolean videoShowing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout mainLayout =  new RelativeLayout(this);
        gamepanel = new GamePanel(this, activity);
        mainLayout.addView(gamepanel);
        RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        setContentView(mainLayout);
        setRewardedVideo();
    }

    /**
     * The listener shows the ad as soon as it finishes loading, so a single videoAd call both
     * requests and displays it; only onRewarded grants anything.
     */
    private void setRewardedVideo(){
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if (rewardedVideoAd.isLoaded()) {
                    rewardedVideoAd.show();
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {
                videoShowing=true;
            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                videoShowing=false;
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                gamepanel.reward();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }
        });
    }

    /**
     * Starts a load; showing follows in onRewardedVideoAdLoaded.
     */
    public void videoAd() {
        rewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build());
    }

    public boolean getVideoShowing(){
        return videoShowing;
    }

    /**
     * Back outside battle steps the option: empty becomes "exit", any other non-exit value is
     * cleared. A back press while on "exit" saves HP and ends the process only when menu flag 0 is
     * set. In battle it calls exitBattle, and each back branch consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!gamepanel.getBattle()) {
                if (gamepanel.getOption() == "") gamepanel.setOption("exit");
                else if (gamepanel.getOption() != "exit") gamepanel.setOption("");
                else if (gamepanel.fixed(0)) {
                    gamepanel.saveHp();
                    finish();
                    System.exit(0);
                }
            } else gamepanel.exitBattle();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
