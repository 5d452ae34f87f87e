/*
 * Declares PlayerAtk, a battle class with no members.
 */
package privinor.hauntedbymonstergirls.battle;

public class PlayerAtk
{
}
