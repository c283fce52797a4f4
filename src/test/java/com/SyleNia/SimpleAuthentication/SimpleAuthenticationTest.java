/*
 * Runs the plug-in end to end through the stub Server: each test feeds a script of join, op, move,
 * wait, quit and chat lines, then checks the printed transcript and sometimes Steve's YAML file or
 * potion effects. Each run builds a fresh Server, which points Bukkit.server at itself and enables
 * a new plug-in in the rule's temporary folder, so the helpers read what the last run left.
 */
package com.SyleNia.SimpleAuthentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.SyleNia.SimpleAuthentication.data.Saver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.potion.PotionEffectType;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SimpleAuthenticationTest
{
	/**
	 * Steve registers, leaves and rejoins, so the script ends with a registered Steve who has not
	 * logged in; callers append lines after it.
	 */
	private static final String REGISTERED = "join Steve\nSteve: /register secret\nquit Steve\njoin Steve\n";
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Server.run calls the plug-in's onDisable when the input runs out, so the output and the
	 * files reflect the whole session.
	 */
	private String run(String lines) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new Server(folder.getRoot(), new PrintStream(out, true)).run(new Scanner(lines));
		return out.toString();
	}
	private String password()
	{
		// Steve stays in the stub's player map after run ends, so this lookup still works; the
		// file is named by his name-based UUID.
		File f = new File(folder.getRoot(), "SimpleAuthentication/users/" + Bukkit.getPlayerExact("Steve").getUniqueId() + ".yml");
		return YamlConfiguration.loadConfiguration(f).getString("password");
	}
	private boolean blind()
	{
		return Bukkit.getPlayerExact("Steve").hasPotionEffect(PotionEffectType.BLINDNESS);
	}

	@Test
	public void joinLetsANewPlayerInAndAsksARegisteredOneToLogIn() throws Exception
	{
		// On a first join with no account Steve moves freely, and the reply to /changepassword
		// starts with Please type.
		assertTrue(run("join Steve\nmove Steve 5 0 0\nSteve: /changepassword x").contains("Steve is at 5.0, 0.0, 0.0\n[Steve] Please type"));
		assertFalse(blind());
		assertTrue(run(REGISTERED).endsWith("[Steve] Please log in by typing /login <password>\n"));
		assertTrue(blind());
	}
	@Test
	public void registerKeepsThePasswordInHisFile() throws Exception
	{
		// Saver.datas is static and outlives each Server, so the test compares sizes instead of
		// expecting zero.
		int sessions = Saver.datas.size();
		assertTrue(run("join Steve\nSteve: /register secret").startsWith("[Steve] Succesfully registered your account!"));
		assertEquals("secret", password());
		assertEquals(sessions, Saver.datas.size());
	}
	@Test
	public void loginWithTheRightPasswordLiftsTheBlindness() throws Exception
	{
		assertTrue(run(REGISTERED + "Steve: /login secret").endsWith("[Steve] Succesfully logged in, welcome Steve!\n"));
		assertFalse(blind());
	}
	@Test
	public void fourWrongPasswordsKickAndNotify() throws Exception
	{
		String out = run("op Alex\njoin Alex\n" + REGISTERED + "Steve: /login a\nSteve: /login b\nSteve: /login c\nSteve: /login d");
		// Splitting gives one more piece than there are matches, so 4 means three wrong-password
		// replies; the fourth attempt brings the kick instead.
		assertEquals(4, out.split("That is not your password!").length);
		assertTrue(out.endsWith("[Alex] Steve failed to authenticate to his account (Reason: Failed 4 times)\nSteve was kicked: Authentication failed (Failed 4 times)\n"));
	}
	@Test
	public void aPlayerWhoDoesNotLogInWithin30SecondsIsKicked() throws Exception
	{
		// Alex registers, rejoins and logs in so that, as an op, he can chat and see the notice.
		// The timeout fires during wait 1, so it falls after tick 580 and by tick 600, at 20 ticks
		// a second.
		String out = run("op Alex\njoin Alex\nAlex: /register pw\nquit Alex\njoin Alex\nAlex: /login pw\n" + REGISTERED + "wait 29\nAlex: hi\nwait 1");
		assertTrue(out.endsWith("<Alex> hi\n[Alex] Steve failed to authenticate to his account! (Reason: Timed Out)\nSteve was kicked: Authentication failed! (Timed Out)\n"));
	}
	@Test
	public void changepasswordIsConfirmedInChatByTheCurrentPassword() throws Exception
	{
		// The chat line after /changepassword is read as the current password: a wrong one stops
		// the task, the right one applies the change, and neither shows as chat.
		String out = run(REGISTERED + "Steve: /login secret\nSteve: /changepassword new\nSteve: wrong\nSteve: /changepassword new\nSteve: secret\nquit Steve\njoin Steve\nSteve: /login new");
		assertTrue(out.contains("[Steve] Verification failed, stopping password change task!\n[Steve] Please type"));
		assertTrue(out.contains("Password has been changed!"));
		assertFalse(out.contains("<Steve>"));
		assertTrue(out.endsWith("Succesfully logged in, welcome Steve!\n"));
	}
	@Test
	public void unregisterClearsThePasswordOfAnOnlinePlayer() throws Exception
	{
		// Unregistering leaves an empty password in the file, not a missing key.
		assertTrue(run(REGISTERED + "/unregister Steve").endsWith("[console] Succesfully unregistered Steve\n"));
		assertEquals("", password());
		String out = run(REGISTERED + "Steve: /login secret\n/unregister Steve\nquit Steve\njoin Steve\nSteve: /register again");
		assertTrue(out.endsWith("[console] Succesfully unregistered Steve\n[Steve] Succesfully registered your account!\n"));
	}
	@Test
	public void beforeLoginOnlyLoginPasses() throws Exception
	{
		// /register before login gets the login prompt, while /login goes through.
		String out = run(REGISTERED + "Steve: /register again\nSteve: /login secret");
		assertTrue(out.endsWith("[Steve] You have to log in before you can continue to play, type /login <password>\n[Steve] Succesfully logged in, welcome Steve!\n"));
	}
	@Test
	public void beforeLoginAMoveIsUndone() throws Exception
	{
		// Each move is set back to the origin, so all three prints show 0.0, 0.0, 0.0.
		assertTrue(run(REGISTERED + "move Steve 5 0 0\nmove Steve 0 1 0\nmove Steve 0 0 2").endsWith("Steve is at 0.0, 0.0, 0.0\n".repeat(3)));
	}
	@Test
	public void commandsRefuseTheWrongNumberOfWordsAndTheConsole() throws Exception
	{
		// A bare slash line comes from the console; /unregister accepts the console and fails on
		// its word count, the other three refuse it.
		String out = run("join Steve\nSteve: /register\nSteve: /login a b\nSteve: /changepassword\n/unregister\n/register a\n/login a\n/changepassword a");
		assertEquals("[Steve] Invalid command syntax, use /register <password>!\n[Steve] Invalid command syntax, use /login <password>!\n"
				+ "[Steve] Invalid command syntax, use /changepassword <password> instead!\n[console] Invalid command syntax, use /unregister <playername>!\n"
				+ "[console] Only players can execute this command!\n".repeat(3), out);
	}
	@Test
	public void registerLoginAndUnregisterRefusals() throws Exception
	{
		// Steve becomes op only before the last /unregister, so the first is refused for access
		// and the second fails because Alex never joined.
		String out = run(REGISTERED + "Steve: /login secret\nSteve: /login secret\nSteve: /register again\nSteve: /unregister Alex\nop Steve\nSteve: /unregister Alex");
		assertTrue(out.endsWith("[Steve] You are already logged in!\n[Steve] You are already registered! Try /changepassword <value> instead!\n"
				+ "[Steve] You do not have access to this command!\n[Steve] Could not find Alex\n"));
	}
}
