/*
 * Tests that LJSimpleTrace saves a generated trace and loads it back with the same nodes, events
 * and process. It also tests that load closes the files it opens, whether it fails or returns
 * normally. Both tests use fixed file names in the working directory. deleteFiles removes them
 * after each test so that no test sees another test's files.
 */
package laser.littlejil.analysis.trace;

import static laser.littlejil.analysis.trace.Processes.generate;
import static laser.littlejil.analysis.trace.Processes.step;
import static laser.littlejil.analysis.translation.adapter.StepKind.LEAF;
import static laser.littlejil.analysis.translation.adapter.StepKind.SEQUENTIAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

public class LJSimpleTraceTest {

	@After
	public void deleteFiles() {
		new File("trace.txt").delete();
		new File("process").delete();
	}

	/** Saved with a file name with no folder, and an event with no description. */
	@Test
	public void savedTraceLoadsBack() throws Exception {
		LJSimpleTrace trace = generate(step("root", SEQUENTIAL, step("a", LEAF)), "a_COMPLETED");
		LJTraceNode[] nodes = trace.getNodes();
		// Adds a named event to the last node, so that the round trip covers a node that has an
		// event.
		nodes[nodes.length - 1].getTraceEvents().add(new TraceEvent("done"));
		trace.save("trace.txt");

		LJSimpleTrace loaded = new LJSimpleTrace();
		// load fills this trace in place rather than returning a new one. It also restores the
		// process, which the last two assertions check through the root and its first substep.
		loaded.load("trace.txt");

		assertEquals(nodes.length, loaded.getNodes().length);
		for (int i = 0; i < nodes.length; i++) {
			LJTraceNode node = loaded.getNodes()[i];
			assertEquals(i, node.getIndex());
			assertEquals(nodes[i].getStepName(), node.getStepName());
			assertEquals(nodes[i].getStepUID(), node.getStepUID());
			assertEquals(nodes[i].getStepStateKind(), node.getStepStateKind());
			assertEquals(nodes[i].getTraceEvents().size(), node.getTraceEvents().size());
			for (int j = 0; j < node.getTraceEvents().size(); j++)
				assertEquals(nodes[i].getTraceEvents().get(j).getName(), node.getTraceEvents().get(j).getName());
		}
		assertEquals("root", loaded.getLjProgram().getRootStepInstance().getStepName());
		assertEquals("a", loaded.getLjProgram().getRootStepInstance().getSubSteps().get(0).getStepName());
	}

	@Test
	public void filesThatFailToLoadAreClosed() throws Exception {
		PrintWriter out = new PrintWriter("trace.txt");
		// A line with no "::" separators makes load throw ArrayIndexOutOfBoundsException, which
		// the test expects before checking that the trace file was closed.
		out.println("a");
		out.close();
		try {
			new LJSimpleTrace().load("trace.txt");
			fail();
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		assertFalse(isOpen(new File("trace.txt")));

		out = new PrintWriter("trace.txt");
		// With a well-formed node line and an empty "process" file beside it, the test expects
		// load to return normally and to leave the process file closed.
		out.println("a::a::POSTED");
		out.close();
		new PrintWriter("process").close();
		new LJSimpleTrace().load("trace.txt");
		assertFalse(isOpen(new File("process")));
	}

	private static boolean isOpen(File file) throws IOException {
		// Lists this process's open file descriptors under /proc/self/fd. Where that folder is
		// absent, listFiles returns null and the assumption skips the test instead of failing it.
		File[] fds = new File("/proc/self/fd").listFiles();
		Assume.assumeNotNull((Object) fds);
		for (File fd : fds) {
			try {
				// Each descriptor is a symbolic link to the opened path. Comparing against the
				// canonical path lets the relative name match. Links that can't be read, such as
				// ones closed meanwhile, are ignored.
				if (Files.readSymbolicLink(fd.toPath()).equals(file.getCanonicalFile().toPath()))
					return true;
			} catch (IOException e) {
			}
		}
		return false;
	}
}
