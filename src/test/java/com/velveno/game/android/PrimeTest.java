/*
 * Tests Prime headlessly by replacing libGDX's globals with Mockito mocks whose answers read this
 * class's touch fields, so a test drives input just by setting touchX, touchY and touched before a
 * render. start builds a fresh game for each test after those mocks exist, since create() needs
 * them. press, type and check build on one another: a digit string becomes key presses, OK starts
 * the search, and check renders until calcul drops. Assertions then read Prime's public fields and
 * the glyphs of its result layout.
 */
package com.velveno.game.android;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.nio.IntBuffer;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Drives Prime as libGDX does: create() once, then render() frame by frame, touching keys' centres. */
public class PrimeTest {
	/** The largest prime that can be typed: its search takes over a second here. */
	static final String LONG_PRIME = "9223372036854775783";
	Prime game;
	long nativeBytes;
	float touchX, touchY;
	boolean touched;

	@BeforeClass
	public static void natives () {
		GdxNativesLoader.load();
	}

	@Before
	public void start () {
		Gdx.files = new HeadlessFiles();
		Gdx.app = mock(Application.class);
		GL20 gl = mock(GL20.class);
		// The GL mock hands out non-zero shader and program handles and reports success for
		// compile and link, or any shader built during create() would be seen as broken.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(a -> ((IntBuffer)a.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(a -> ((IntBuffer)a.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(360);
		when(Gdx.graphics.getHeight()).thenReturn(640);
		Gdx.input = mock(Input.class);
		when(Gdx.input.getX()).thenAnswer(a -> (int)touchX);
		when(Gdx.input.getY()).thenAnswer(a -> (int)touchY);
		when(Gdx.input.justTouched()).thenAnswer(a -> touched);
		// Taken before create() so that startShowsZeroOverTheKeypad can check that dispose()
		// brings native buffer allocations back to this level.
		nativeBytes = BufferUtils.getAllocatedBytesUnsafe();
		game = new Prime();
		game.create();
	}

	/** Touches the key for one frame, then renders the three frames after which it reports its click. */
	void press (Bouton key) {
		touchX = key.pos.x;
		// Keys hold y-up positions, but Input reports y downward from the top of the 640-pixel
		// screen: a key at y 100 is touched at y 540.
		touchY = 640 - key.pos.y;
		touched = true;
		game.render();
		touched = false;
		for (int i = 0; i < 3; i++) game.render();
	}

	void type (String digits) {
		// '1' to '9' map to keys 0 to 8 and '0' maps to key 9, matching the valeur (i + 1) % 10
		// checked at start.
		for (char c : digits.toCharArray()) press(game.boutons.get(c == '0' ? 9 : c - '1'));
	}

	/** Types the number, presses OK and renders until the search ends. */
	void check (String digits) {
		type(digits);
		press(game.ok);
		// Capped at 10000 frames, so a search that never ends fails the assertion instead of
		// hanging.
		for (int frame = 0; game.calcul && frame < 10000; frame++) game.render();
		assertFalse(game.calcul);
	}

	void assertResult (String verdict, Long... factors) {
		StringBuilder shown = new StringBuilder();
		// Only the first glyph run is read, so the verdict must fit on the layout's first line.
		for (BitmapFont.Glyph glyph : game.result.runs.first().glyphs) shown.append((char)glyph.id);
		assertEquals(verdict, shown.toString());
		assertEquals(Arrays.asList(factors), game.diviseurs);
	}

	@Test
	public void startShowsZeroOverTheKeypad () {
		game.render();
		assertEquals(10, game.boutons.size());
		for (int i = 0; i < 10; i++) assertEquals((i + 1) % 10, game.boutons.get(i).valeur);
		assertEquals(-1, game.del.valeur);
		assertEquals(-2, game.ok.valeur);
		assertEquals(0, game.n);
		assertEquals('0', game.nombre.runs.first().glyphs.first().id);
		game.dispose();
		assertEquals(nativeBytes, BufferUtils.getAllocatedBytesUnsafe());
	}

	@Test
	public void typingAppendsDeletesAndStopsAtTheLimit () {
		type("123");
		assertEquals(123, game.n);
		press(game.del);
		assertEquals(12, game.n);
		press(game.del);
		press(game.del);
		// The nineteenth nine would exceed Long.MAX_VALUE, so only eighteen are expected to stick,
		// while the 19-digit LONG_PRIME is accepted.
		type("9999999999999999999");
		assertEquals(999999999999999999L, game.n);
	}

	@Test
	public void keysAreIgnoredWhileSearching () {
		type(LONG_PRIME);
		press(game.ok);
		// LONG_PRIME's search outlasts these presses, so the digit and DEL must leave n unchanged.
		press(game.boutons.get(0));
		press(game.del);
		assertTrue(game.calcul);
		assertEquals(Long.parseLong(LONG_PRIME), game.n);
	}

	@Test
	public void numbersAreGroupedByThousands () {
		assertEquals("1 000", game.afficherNombre(1000));
		assertEquals("1 002 034", game.afficherNombre(1002034));
		Diviseur d = new Diviseur(1000, 1, false, game.fontviolet, game.batch);
		assertEquals("1 000", d.afficherNombre(1000));
		assertEquals("1 002 034", d.afficherNombre(1002034));
	}

	@Test
	public void primeShowsItself () {
		check("101");
		assertTrue(game.res);
		assertTrue(game.prime);
		assertResult("It is a prime number !", 101L);
	}

	@Test
	public void compositeIsFactoredAndGroupedWithExponents () {
		check("360");
		assertTrue(game.res);
		assertFalse(game.prime);
		assertResult("It is not a prime number.", 2L, 2L, 2L, 3L, 3L, 5L);
		assertEquals(3, game.diviseur.size());
		// 360 is 2^3 * 3^2 * 5, and mult is expected on every group but the last.
		int[][] groups = {{2, 3}, {3, 2}, {5, 1}};
		for (int i = 0; i < 3; i++) {
			assertEquals(groups[i][0], game.diviseur.get(i).nb);
			assertEquals(groups[i][1], game.diviseur.get(i).pow);
			assertEquals(i < 2, game.diviseur.get(i).mult);
		}
	}

	@Test
	public void repeatedFactorAboveTheWheelIsFoundEachTime () {
		// The expected factors multiply back to the typed number, so it is 510529 cubed.
		check("133064207004765889");
		assertFalse(game.prime);
		assertResult("It is not a prime number.", 510529L, 510529L, 510529L);
	}

	@Test
	public void wideFactorizationIsSplitOnTwoLines () {
		check("614889782588491410");
		assertResult("It is not a prime number.", 2L, 3L, 5L, 7L, 11L, 13L, 17L, 19L, 23L, 29L, 31L, 37L, 41L, 43L, 47L);
		// The layout fields are read only after one more frame following the search.
		game.render();
		assertTrue(game.tropgros);
		assertTrue(game.nbpremligne > 0 && game.nbpremligne < game.diviseur.size());
		// The fifteen primes up to 47 are too wide for one line, so both halves must fit within
		// 97% of the width.
		assertTrue(game.sizedec1 < 0.97f * game.w && game.sizedec2 < 0.97f * game.w);
	}

	@Test
	public void oneIsNotPrimeAndHasNoFactors () {
		check("1");
		assertTrue(game.res);
		assertResult("It is not a prime number.");
	}

	@Test
	public void okOnZeroDoesNothing () {
		press(game.ok);
		assertFalse(game.calcul);
		// res1 staying false shows that OK on 0 starts nothing.
		assertFalse(game.res1);
		assertEquals(0, game.n);
	}

	@Test
	public void okOnAFinishedResultClearsIt () {
		check("101");
		press(game.ok);
		assertEquals(0, game.n);
		assertFalse(game.res);
		assertFalse(game.calcul);
	}

	@Test
	public void stopEndsALongSearch () {
		type(LONG_PRIME);
		press(game.ok);
		long start = System.nanoTime();
		while (System.nanoTime() - start < 600000000L) game.render();
		assertTrue(game.calcul);
		press(game.stop);
		assertFalse(game.calcul);
		assertEquals(0, game.n);
	}
}
