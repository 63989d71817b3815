/*
 * Tests where a leaf's pre- and post-requisites run relative to the leaf's own states. An
 * exception of the pre-requisite must end the step before it starts. An optional step can opt out
 * and let its parent go on to the next substep. Each test builds a SEQUENTIAL root over one or two
 * leaves and reads the trace found for a goal event of the step under test.
 */
package laser.littlejil.analysis.trace.states;

import static laser.littlejil.analysis.trace.Processes.assertBefore;
import static laser.littlejil.analysis.trace.Processes.generate;
import static laser.littlejil.analysis.trace.Processes.mayThrow;
import static laser.littlejil.analysis.trace.Processes.nodes;
import static laser.littlejil.analysis.trace.Processes.step;
import static laser.littlejil.analysis.translation.adapter.StepKind.LEAF;
import static laser.littlejil.analysis.translation.adapter.StepKind.SEQUENTIAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;

import org.junit.Test;

import laser.littlejil.analysis.translation.unrolling.StepInstance;

public class RequisitesAndOptionsTest {

	@Test
	public void preRequisiteRunsBeforeStepStarts() {
		StepInstance a = step("a", LEAF);
		a.setPreRequisite(step("pre", LEAF));
		List<String> nodes = nodes(generate(step("root", SEQUENTIAL, a), "a_COMPLETED"));

		// The pre-requisite runs between a's POSTED and STARTED states.
		assertBefore(nodes, "a POSTED", "pre STARTED");
		assertBefore(nodes, "pre COMPLETED", "a STARTED");
	}

	@Test
	public void exceptionOfPreRequisiteTerminatesStep() {
		StepInstance pre = step("pre", LEAF);
		mayThrow(pre, "E");
		StepInstance a = step("a", LEAF);
		a.setPreRequisite(pre);
		// a itself throws nothing, so a_TERMINATED can come only from E of pre.
		List<String> nodes = nodes(generate(step("root", SEQUENTIAL, a), "a_TERMINATED"));

		assertBefore(nodes, "pre TERMINATED", "a TERMINATED");
		assertFalse(nodes.contains("a STARTED"));
	}

	@Test
	public void postRequisiteRunsBeforeStepCompletes() {
		StepInstance a = step("a", LEAF);
		a.setPostRequisite(step("post", LEAF));
		List<String> nodes = nodes(generate(step("root", SEQUENTIAL, a), "a_COMPLETED"));

		// The post-requisite runs between a's STARTED and COMPLETED states.
		assertBefore(nodes, "a STARTED", "post STARTED");
		assertBefore(nodes, "post COMPLETED", "a COMPLETED");
	}

	@Test
	public void optionalStepCanOptOut() {
		StepInstance a = step("a", LEAF);
		a.setOptional(true);
		// Aiming at a_OPTEDOUT picks the run in which a opts out. root still completes because b
		// runs after it.
		List<String> nodes = nodes(generate(step("root", SEQUENTIAL, a, step("b", LEAF)), "a_OPTEDOUT"));

		assertFalse(nodes.contains("a STARTED"));
		assertBefore(nodes, "a OPTEDOUT", "b POSTED");
		assertEquals("root COMPLETED", nodes.get(nodes.size() - 1));
	}
}
