/*
 * Checks the order that ProcessStateComparator gives process states, and the characters that
 * NameUtils.filterName keeps.
 */
package laser.littlejil.analysis.trace.states;

import static laser.littlejil.analysis.trace.Processes.step;
import static laser.littlejil.analysis.translation.adapter.StepKind.LEAF;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import laser.littlejil.analysis.trace.GoalState;
import laser.littlejil.analysis.trace.example.TraceExample;
import laser.littlejil.analysis.translation.unrolling.LJUnrolledProgram;
import laser.littlejil.analysis.translation.utils.NameUtils;

public class SearchAndNamesTest {

	@Test
	public void longerStatesComeFirstUnlessFarLongerAndNoCloser() {
		TraceExample.Goal goal = new TraceExample.Goal("a_COMPLETED");
		ProcessStateFactory factory = new ProcessStateFactory(new ProcessStateComparator(goal));
		ProcessState shorter = factory.getInitState(new LJUnrolledProgram(step("a", LEAF)), new GoalState());
		// The test treats the clone as the longer state. A negative compareTo puts it before the
		// initial state.
		ProcessState longer = factory.clone(shorter);

		assertTrue(longer.compareTo(shorter) < 0);
		assertTrue(shorter.compareTo(longer) > 0);
		// With the length set to 22 and neither goal state accepting, the order flips: the longer
		// state now comes after, with exactly 1 and -1 returned.
		longer.setLength(22);
		assertEquals(1, longer.compareTo(shorter));
		assertEquals(-1, shorter.compareTo(longer));
		// Once the longer state's goal state accepts, it comes first again despite its length.
		longer.getGoalState().setAccepting(true);
		assertTrue(longer.compareTo(shorter) < 0);
	}

	@Test
	public void filterNameKeepsLettersDigitsAndUnderscores() {
		// Space, '-', '.', ':' and ')' each become '_', while the underscore already in the name
		// stays.
		assertEquals("Write_report_2_b_c__", NameUtils.filterName("Write report-2.b_c:)"));
	}
}
