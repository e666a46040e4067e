package galdabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Jobs I1-I3: a project from CSV files, through the import operation the import dialog runs. */
public class ImportJobsTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@After
	public void closeWindows() {
		Gui.reset();
	}

	@Test
	public void monoImportOfSectionsAndBreaks() throws Exception {
		ProjectInfo model = Fixtures.monoProject(dir.getRoot());
		assertTrue(model instanceof MonoProject);
		assertEquals(4, model.getSiteCollection().size());
		assertTrue(Project.getInstance().isDirty());
	}
}
