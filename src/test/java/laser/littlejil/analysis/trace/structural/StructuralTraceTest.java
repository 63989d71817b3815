/*
 * Checks that deriving a structural trace from a generated event trace nests a scope for each step
 * inside its parent's scope, with inclusive event index ranges, step names and events. It also
 * captures the demo's standard output and matches fragments of the printed scope tree.
 */
package laser.littlejil.analysis.trace.structural;

import static laser.littlejil.analysis.trace.Processes.generate;
import static laser.littlejil.analysis.trace.Processes.step;
import static laser.littlejil.analysis.translation.adapter.StepKind.LEAF;
import static laser.littlejil.analysis.translation.adapter.StepKind.SEQUENTIAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import laser.littlejil.analysis.trace.ITraceEvent;
import laser.littlejil.analysis.trace.test.LJStructuralTraceTest;

public class StructuralTraceTest {

	@Test
	public void eachStepGetsAScopeInsideItsParents() {
		LJStructuralTrace structure = new LJStructuralTrace();
		structure.deriveFrom(generate(step("root", SEQUENTIAL, step("a", LEAF), step("b", LEAF)), "b_COMPLETED"));
		TraceScope root = structure.getRootScope();

		// The root's children mix single events with subscopes, so entries are cast before use.
		assertEquals(5, root.getChildren().size());
		assertEquals(0, root.getStartIdx());
		// End indices are inclusive: 0 to 8 gives the 9 events checked below.
		assertEquals(8, root.getEndIdx());
		assertEquals(Arrays.asList("root", "a", "b"), root.getStepNames());
		assertEquals(9, root.getTraceEvents().size());

		// Child 2 is the scope of step a, spanning events 2 to 4, which are its three events.
		TraceScope a = (TraceScope) root.getChildren().get(2);
		assertSame(root, a.getParent());
		assertEquals(2, a.getStartIdx());
		assertEquals(4, a.getEndIdx());
		assertEquals(Arrays.asList("a"), a.getStepNames());
		List<String> events = new ArrayList<String>();
		for (ITraceEvent e : a.getTraceEvents())
			events.add(e.getName());
		assertEquals(Arrays.asList("a_POSTED", "a_STARTED", "a_COMPLETED"), events);
		// Step b's scope begins right after a's ends, at index 5.
		assertEquals(5, ((TraceScope) root.getChildren().get(3)).getStartIdx());
	}

	@Test
	public void demoPrintsScopeTree() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			LJStructuralTraceTest.main(new String[0]);
		} finally {
			// Restored in finally so later tests print normally even if the demo throws.
			System.setOut(stdout);
		}
		// Carriage returns are dropped so the "\n" patterns match on any platform line ending.
		String printed = out.toString().replace("\r", "");

		// Each nesting level adds two spaces of indent in the printed tree.
		assertTrue(printed, printed.contains("      [ ([null])\n        leaf1 POSTED ([])\n        leaf1 STARTED ([])\n"
				+ "        leaf1 RETRACTED ([null])\n      ]\n"));
		assertTrue(printed, printed.contains("    [ ([null])\n      sub2 POSTED ([])\n"));
		assertTrue(printed, printed.endsWith("  ]\naaa\nbbb\nccc\n"));
	}
}
