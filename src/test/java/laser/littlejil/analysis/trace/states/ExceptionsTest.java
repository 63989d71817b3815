/*
 * Tests how generated traces follow exceptions. A leaf given an exception by mayThrow may
 * terminate with it. The parent's binding for that exception then decides whether a handler runs
 * and whether the parent goes on, completes, restarts or terminates itself. The two helpers build
 * the shared process shapes and return the trace nodes for a goal event. The last two tests check
 * ExceptionTuple and ExceptionHandlerMap directly, with no trace.
 */
package laser.littlejil.analysis.trace.states;

import static laser.littlejil.analysis.trace.Processes.assertBefore;
import static laser.littlejil.analysis.trace.Processes.generate;
import static laser.littlejil.analysis.trace.Processes.handle;
import static laser.littlejil.analysis.trace.Processes.mayThrow;
import static laser.littlejil.analysis.trace.Processes.nodes;
import static laser.littlejil.analysis.trace.Processes.step;
import static laser.littlejil.analysis.translation.adapter.ControlFlowBadge.COMPLETE;
import static laser.littlejil.analysis.translation.adapter.ControlFlowBadge.CONTINUE;
import static laser.littlejil.analysis.translation.adapter.ControlFlowBadge.RESTART;
import static laser.littlejil.analysis.translation.adapter.ControlFlowBadge.RETHROW;
import static laser.littlejil.analysis.translation.adapter.StepKind.LEAF;
import static laser.littlejil.analysis.translation.adapter.StepKind.SEQUENTIAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import laser.littlejil.analysis.translation.adapter.ControlFlowBadge;
import laser.littlejil.analysis.translation.unrolling.ExceptionBinding;
import laser.littlejil.analysis.translation.unrolling.ExceptionHandlerMap;
import laser.littlejil.analysis.translation.unrolling.ExceptionInstance;
import laser.littlejil.analysis.translation.unrolling.ExceptionTuple;
import laser.littlejil.analysis.translation.unrolling.StepInstance;

public class ExceptionsTest {

	/**
	 * root [a, b], where a may throw E, handled by the root with h and the
	 * badge.
	 */
	private static List<String> handledBy(ControlFlowBadge badge, String goalEvent) {
		StepInstance a = step("a", LEAF);
		StepInstance root = step("root", SEQUENTIAL, a, step("b", LEAF));
		// The goal event chooses the run that is traced. For example, h_COMPLETED forces a run in
		// which a threw E, since h runs only as E's handler.
		handle(root, a, mayThrow(a, "E"), step("h", LEAF), badge);
		return nodes(generate(root, goalEvent));
	}

	/**
	 * top [mid [leaf]], where leaf may throw E, which mid handles as given
	 * and top handles with h2 and CONTINUE: h2 runs only when mid terminates
	 * with E.
	 */
	private static List<String> rethrownToTop(ControlFlowBadge midBadge) {
		StepInstance leaf = step("leaf", LEAF);
		ExceptionInstance e = mayThrow(leaf, "E");
		StepInstance mid = step("mid", SEQUENTIAL, leaf);
		// With a null badge, mid has no binding for E. ExceptionHandlerMap treats that the same as
		// RETHROW, except that there is no handler step to run.
		if (midBadge != null)
			handle(mid, leaf, e, step("h", LEAF), midBadge);
		StepInstance top = step("top", SEQUENTIAL, mid);
		// top binds the very instance that leaf throws, so E is matched at top once it gets past
		// mid.
		handle(top, mid, e, step("h2", LEAF), CONTINUE);
		// Aiming at h2_COMPLETED keeps only runs in which E escapes mid.
		return nodes(generate(top, "h2_COMPLETED"));
	}

	@Test
	public void unhandledExceptionTerminatesParentWithIt() {
		List<String> nodes = rethrownToTop(null);

		assertBefore(nodes, "leaf TERMINATED", "mid TERMINATED");
		assertBefore(nodes, "mid TERMINATED", "h2 POSTED");
		assertFalse(nodes.contains("h POSTED"));
	}

	@Test
	public void rethrowTerminatesParentAfterHandler() {
		List<String> nodes = rethrownToTop(RETHROW);

		assertBefore(nodes, "h COMPLETED", "mid TERMINATED");
		assertBefore(nodes, "mid TERMINATED", "h2 POSTED");
		// After top's handler continues, top has no further substeps and completes, so that is the
		// last node.
		assertEquals("top COMPLETED", nodes.get(nodes.size() - 1));
	}

	@Test
	public void continueGoesOnToNextSubstep() {
		List<String> nodes = handledBy(CONTINUE, "h_COMPLETED");

		assertBefore(nodes, "a TERMINATED", "h POSTED");
		assertBefore(nodes, "h COMPLETED", "b POSTED");
		assertEquals("root COMPLETED", nodes.get(nodes.size() - 1));
	}

	@Test
	public void completeCompletesParent() {
		List<String> nodes = handledBy(COMPLETE, "h_COMPLETED");

		assertFalse(nodes.contains("b POSTED"));
		assertEquals("root COMPLETED", nodes.get(nodes.size() - 1));
	}

	@Test
	public void restartStartsParentAgain() {
		List<String> nodes = handledBy(RESTART, "h_COMPLETED");

		// RESTART makes the second start of root follow h COMPLETED directly, which lastIndexOf
		// finds. a then starts again after the handler.
		assertEquals(nodes.indexOf("h COMPLETED") + 1, nodes.lastIndexOf("root STARTED"));
		assertTrue(nodes.lastIndexOf("a STARTED") > nodes.indexOf("h COMPLETED"));
		assertEquals("root COMPLETED", nodes.get(nodes.size() - 1));
	}

	@Test
	public void exceptionOfHandlerTerminatesParent() {
		StepInstance a = step("a", LEAF);
		StepInstance h = step("h", LEAF);
		mayThrow(h, "F");
		StepInstance root = step("root", SEQUENTIAL, a, step("b", LEAF));
		handle(root, a, mayThrow(a, "E"), h, CONTINUE);
		// a's E is handled with CONTINUE and b throws nothing. The only way to root_TERMINATED is
		// therefore F from h, for which root has no binding.
		List<String> nodes = nodes(generate(root, "root_TERMINATED"));

		assertBefore(nodes, "h TERMINATED", "root TERMINATED");
		assertFalse(nodes.contains("b POSTED"));
	}

	@Test
	public void tupleHasEverySubSet() {
		ExceptionInstance e1 = new ExceptionInstance("E1");
		ExceptionInstance e2 = new ExceptionInstance("E2");
		ExceptionTuple tuple = new ExceptionTuple();
		tuple.addAll(Arrays.asList(e1, e2));

		// getSubSets copies every subset found so far and adds the next member to each copy. From
		// [{}], the first member gives {E1}, then the second gives {E1,E2} and {E2}, so the count
		// is 4. Comparing as sets ignores iteration order.
		List<ExceptionTuple> subSets = tuple.getSubSets();
		assertEquals(4, subSets.size());
		assertEquals(new HashSet<Object>(Arrays.asList(Collections.emptySet(), Collections.singleton(e1),
				Collections.singleton(e2), new HashSet<Object>(Arrays.asList(e1, e2)))), new HashSet<Object>(subSets));
	}

	@Test
	public void handlerMapRethrowsUnhandledAndRethrowBadged() {
		ExceptionInstance handled = new ExceptionInstance("Handled");
		ExceptionInstance rethrown = new ExceptionInstance("Rethrown");
		ExceptionInstance unhandled = new ExceptionInstance("Unhandled");
		ExceptionHandlerMap map = new ExceptionHandlerMap();
		map.put(handled, new ExceptionBinding(null, COMPLETE));
		map.put(rethrown, new ExceptionBinding(null, RETHROW));

		// getRethrownExceptions keeps the input order, so rethrown comes before unhandled. handled
		// is dropped because its binding is COMPLETE.
		assertEquals(Arrays.asList(rethrown, unhandled),
				map.getRethrownExceptions(Arrays.asList(handled, rethrown, unhandled)));
		assertEquals(COMPLETE, map.getBadge(Arrays.asList(handled)));
		// One unhandled exception is enough for RETHROW, whatever the first binding says. With
		// only handled in the list, that binding's COMPLETE is returned.
		assertEquals(RETHROW, map.getBadge(Arrays.asList(handled, unhandled)));
	}
}
