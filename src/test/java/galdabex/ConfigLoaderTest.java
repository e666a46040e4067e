package galdabex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The start reads casses.ini from beside the classes folder; without it each start warns. */
public class ConfigLoaderTest {

	@Test
	public void loadsTheShippedCassesIni() {
		assertEquals("OK", ConfigLoader.load());
		assertEquals(8, ConfigLoader.maxIdLength);
		assertEquals(2000, ConfigLoader.maxIter);
	}
}
