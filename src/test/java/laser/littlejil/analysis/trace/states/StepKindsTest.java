/*
 * Tests how CHOICE, PARALLEL and TRY steps shape the generated traces. A choice starts one
 * retractable branch and retracts the rest. A parallel step retracts a posted sibling once a
 * substep terminates. A try step moves on to the next alternative after a handled exception, and
 * throws its no-more-alternatives exception after the last one. A try step without that exception
 * makes generate throw TranslationException.
 */
package laser.littlejil.analysis.trace.states;

import static laser.littlejil.analysis.trace.Processes.assertBefore;
import static laser.littlejil.analysis.trace.Processes.generate;
import static laser.littlejil.analysis.trace.Processes.handle;
import static laser.littlejil.analysis.trace.Processes.mayThrow;
import static laser.littlejil.analysis.trace.Processes.nodes;
import static laser.littlejil.analysis.trace.Processes.step;
import static laser.littlejil.analysis.translation.adapter.ControlFlowBadge.CONTINUE;
import static laser.littlejil.analysis.translation.adapter.StepKind.CHOICE;
import static laser.littlejil.analysis.translation.adapter.StepKind.LEAF;
import static laser.littlejil.analysis.translation.adapter.StepKind.PARALLEL;
import static laser.littlejil.analysis.translation.adapter.StepKind.SEQUENTIAL;
import static laser.littlejil.analysis.translation.adapter.StepKind.TRY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import laser.littlejil.analysis.translation.translation.TranslationException;
import laser.littlejil.analysis.translation.unrolling.DefaultStepExceptionConfig;
import laser.littlejil.analysis.translation.unrolling.ExceptionInstance;
import laser.littlejil.analysis.translation.unrolling.StepInstance;

/** SEQUENTIAL is covered by LJTraceGeneratorTest. */
public class StepKindsTest {

	/**
	 * Marks the leaf retractable; the CHOICE and PARALLEL tests use this for each substep they
	 * expect to see RETRACTED.
	 */
	private static StepInstance retractable(String name) {
		StepInstance step = step(name, LEAF);
		step.setRetractable(true);
		return step;
	}

	@Test
	public void choiceStartsOneBranchAndRetractsTheOthers() {
		// Aiming at a_COMPLETED picks branch a, so b stays posted, never starts, and shows as
		// RETRACTED.
		List<String> nodes = nodes(generate(step("root", CHOICE, retractable("a"), retractable("b")), "a_COMPLETED"));

		assertTrue(nodes.contains("a STARTED"));
		assertTrue(nodes.contains("b RETRACTED"));
		assertFalse(nodes.contains("b STARTED"));
		assertEquals("root COMPLETED", nodes.get(nodes.size() - 1));
	}

	@Test
	public void parallelRetractsPostedSiblingsOfTerminatedSubstep() {
		StepInstance a = step("a", LEAF);
		mayThrow(a, "E");
		// root has no binding for a's E, so root ends terminated once b, still only posted, has
		// been retracted.
		List<String> nodes = nodes(generate(step("root", PARALLEL, a, retractable("b")), "b_RETRACTED"));

		assertBefore(nodes, "a TERMINATED", "b RETRACTED");
		assertFalse(nodes.contains("b STARTED"));
		assertEquals("root TERMINATED", nodes.get(nodes.size() - 1));
	}

	@Test
	public void tryGoesOnToNextAlternativeAfterContinue() {
		StepInstance a = step("a", LEAF);
		StepInstance root = step("root", TRY, a, step("b", LEAF));
		// A null handler step with CONTINUE lets the try step go straight on to alternative b
		// without running a handler.
		handle(root, a, mayThrow(a, "E"), null, CONTINUE);
		List<String> nodes = nodes(generate(root, "b_COMPLETED"));

		assertBefore(nodes, "a TERMINATED", "b POSTED");
		assertEquals("root COMPLETED", nodes.get(nodes.size() - 1));
	}

	@Test
	public void tryTerminatesWithNoMoreAlternativesAfterLast() {
		StepInstance a = step("a", LEAF);
		StepInstance alternatives = step("try", TRY, a);
		handle(alternatives, a, mayThrow(a, "E"), null, CONTINUE);
		ExceptionInstance noMore = new ExceptionInstance("NoMoreAlternatives");
		((DefaultStepExceptionConfig) alternatives.getExceptionConfig()).setNoMoreAlternatives(noMore);
		StepInstance root = step("root", SEQUENTIAL, alternatives);
		handle(root, alternatives, noMore, step("h", LEAF), CONTINUE);
		List<String> nodes = nodes(generate(root, "h_COMPLETED"));

		assertBefore(nodes, "a TERMINATED", "try TERMINATED");
		assertBefore(nodes, "try TERMINATED", "h POSTED");
	}

	@Test(expected = TranslationException.class)
	public void tryWithoutNoMoreAlternativesFails() {
		StepInstance a = step("a", LEAF);
		StepInstance root = step("root", TRY, a);
		handle(root, a, mayThrow(a, "E"), null, CONTINUE);
		// No no-more-alternatives exception is set here. The expected TranslationException shows
		// that generating such a process fails rather than returning a trace.
		generate(root, "root_TERMINATED");
	}
}
