package laser.littlejil.analysis.trace;

import static laser.littlejil.analysis.trace.Processes.generate;
import static laser.littlejil.analysis.trace.Processes.nodes;
import static laser.littlejil.analysis.trace.Processes.step;
import static laser.littlejil.analysis.translation.adapter.StepKind.LEAF;
import static laser.littlejil.analysis.translation.adapter.StepKind.SEQUENTIAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

import laser.littlejil.analysis.translation.unrolling.StepInstance;

public class LJTraceGeneratorTest {

	/** A sequential step also runs its substeps in order. */
	@Test
	public void reachableGoalGivesTraceFromRootPostedToCompleted() {
		StepInstance root = step("root", SEQUENTIAL, step("a", LEAF), step("b", LEAF));

		assertEquals(Arrays.asList("root POSTED", "root STARTED", "a POSTED", "a STARTED", "a COMPLETED",
				"b POSTED", "b STARTED", "b COMPLETED", "root COMPLETED"), nodes(generate(root, "b_COMPLETED")));
		assertNull(generate(root, "c_COMPLETED"));
	}
}
