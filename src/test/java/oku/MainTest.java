/*
 * Runs the plug-in under JUnit by typing player actions into a StandInServer and matching what it
 * prints to System.out against regular expressions. Before each test, start points System.out at a
 * buffer, loads and enables the plug-in, records the warps insanityrun and exrunn, and logs in a
 * and b. Each check goes through prints, which empties the buffer first, so it sees only the
 * output of its own actions.
 */
package oku;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;

// Plays the plug-in on the stand-in server; b waits in the arena.
public class MainTest {
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final StandInServer server = new StandInServer();

	@Before
	public void start() throws Exception {
		System.setOut(new PrintStream(out, true));
		server.start();
		prints("", "setwarp insanityrun world", "setwarp exrunn exrun", "login a", "login b", "goto b exrun");
	}

	boolean prints(String regex, String... lines){
		out.reset();
		for (String line : lines){
			server.act(line);
		}
		// (?s) lets .* span lines, and matches must fit the whole output, so an empty pattern
		// asserts that nothing was printed.
		return out.toString().matches("(?s)" + regex);
	}

	@Test
	public void enableRegistersTheListener(){
		assertTrue(prints("cancelled\n", "drop b"));
	}

	@Test
	public void help(){
		assertTrue(prints("a < .*\na < /xrun join .*\na < /xrun leave .*\ncancelled\n", "say a /xrun"));
	}

	@Test
	public void join(){
		// c joins from CREATIVE, is sent to exrun by mvtp, and b hears of it; show then finds c in
		// SURVIVAL.
		assertTrue(prints("console: mvtp c exrun\nb < .*c prisijunge.*c in exrun, SURVIVAL.*", "login c CREATIVE", "say c /xrun join", "show c"));
		assertTrue(prints("b < Jau esate prisijunge prie zaidimo!\ncancelled\n", "say b /xrun join"));
	}

	@Test
	public void leave(){
		assertTrue(prints("console: warp insanityrun a\nb < .*a atsijunge.*world, .*health 20.0, food 20, .*fire 0,.*", "goto a exrun", "hurt a", "say a /xrun leave", "show a"));
		assertTrue(prints("a < Tu nesi prisijunges/usi prie zaidimo!\ncancelled\n", "say a /xrun leave"));
	}

	@Test
	public void commandLock(){
		assertTrue(prints("b < .*Negalima naudoti komandu.*\ncancelled\n", "say b /spawn"));
		// An op inside exrun and a player outside it may both run /spawn, and no output means
		// nothing was cancelled.
		assertTrue(prints("", "login o op", "goto o exrun", "say o /spawn", "say a /spawn"));
	}

	@Test
	public void arenaProtection(){
		assertTrue(prints("cancelled\ncancelled\n", "break b", "place b", "break a", "place a"));
		// An op may break and place in the arena, but dropping is still cancelled.
		assertTrue(prints("cancelled\n", "login o op", "goto o exrun", "break o", "place o", "drop o"));
	}

	@Test
	public void kit(){
		assertTrue(prints(".*effects \\[\\]\n", "hurt a", "goto a exrun", "wait 2", "show a"));
		// The kit comes on the third tick: health and food are full again, fire stays at the 100
		// that hurt set, and a has SPEED and the rose in slot 8.
		assertTrue(prints(".*health 20.0, food 20, saturation 10.0, fire 100, effects \\[SPEED 11 .*, slot 8 RED_ROSE Nusizudyti .*", "wait 1", "show a"));
		assertTrue(prints(".*effects \\[\\]\n", "step a EMERALD_BLOCK", "goto a world", "show a"));
	}

	@Test
	public void quit(){
		assertTrue(prints("console: warp insanityrun a\nb < .*a atsijunge.*\nsaved: a in world, .*effects \\[\\]\n", "goto a exrun", "wait 3", "quit a"));
	}

	@Test
	public void death(){
		assertTrue(prints("a < .*Jus mirete!.*\nconsole: warp exrunn a\n", "goto a exrun", "wait 3", "hurt a", "step a STONE", "die a"));
		assertTrue(prints(".*health 20.0, food 20, .*fire 0, effects \\[SPEED .*, slot 8 RED_ROSE .*", "wait 1", "show a"));
		// Only a and b stand in exrun, so none of the stacks a dropped on death is left there.
		assertEquals(2, server.getOnlinePlayers().iterator().next().getWorld().getEntities().size());
	}

	@Test
	public void rose(){
		assertTrue(prints("", "goto a exrun", "wait 3", "hold a 8", "hurt a", "click a block"));
		assertTrue(prints("console: warp exrunn a\n.*health 20.0, food 20, .*fire 0,.*", "click a air", "show a"));
	}

	@Test
	public void win(){
		assertTrue(prints("(. < .*a iveike.*\n){2}console: warp insanityrun a\nconsole: eco give a 100\n", "goto a exrun", "step a REDSTONE_BLOCK"));
		assertTrue(prints("console: warp insanityrun b\nb < .*pralaimejai.*\n", "wait 1"));
	}

	@Test
	public void jumpPad(){
		assertTrue(prints(".*effects \\[\\]\n", "goto a exrun", "step a STONE", "show a"));
		assertTrue(prints(".*effects \\[JUMP 5 for 20\\]\n", "step a EMERALD_BLOCK", "show a"));
	}
}
