package laser.littlejil.analysis.trace;

import static laser.littlejil.analysis.trace.Processes.generate;
import static laser.littlejil.analysis.trace.Processes.nodes;
import static laser.littlejil.analysis.trace.Processes.step;
import static laser.littlejil.analysis.translation.adapter.StepKind.LEAF;
import static laser.littlejil.analysis.translation.adapter.StepKind.SEQUENTIAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

import laser.littlejil.analysis.translation.unrolling.StepInstance;

public class LJTraceGeneratorTest {

	/** A sequential step also runs its substeps in order. */
	@Test
	public void reachableGoalGivesTraceFromRootPostedToCompleted() {
		StepInstance root = step("root", SEQUENTIAL, step("a", LEAF), step("b", LEAF));

		// Each parent is POSTED and STARTED before its first substep, and COMPLETED after its
		// last. The trace runs past the goal event to root COMPLETED.
		assertEquals(Arrays.asList("root POSTED", "root STARTED", "a POSTED", "a STARTED", "a COMPLETED",
				"b POSTED", "b STARTED", "b COMPLETED", "root COMPLETED"), nodes(generate(root, "b_COMPLETED")));
		// No step is named c, so no run reaches the goal and generate returns null.
		assertNull(generate(root, "c_COMPLETED"));
	}

	/** Counts the events whose names start with a prefix, in a new goal state at each step. */
	static class CountingGoal implements IGoal {
		private String prefix_;
		private int accept_;
		private int violate_;

		CountingGoal(String prefix, int accept, int violate) {
			prefix_ = prefix;
			accept_ = accept;
			violate_ = violate;
		}

		static class Count extends GoalState {
			int count_;

			@Override
			public IGoalState clone() {
				Count copy = new Count();
				copy.count_ = count_;
				copy.isAccepting_ = isAccepting_;
				return copy;
			}
		}

		@Override
		public IGoalState next(IGoalState goalState, TraceEventList traceEvts) {
			// Cloning leaves the given state unchanged.
			Count next = (Count) goalState.clone();
			for (ITraceEvent event : traceEvts)
				if (event.getName().startsWith(prefix_))
					next.count_++;
			// Once accepting, a state stays accepting. Violation needs no such rule, because the
			// count never falls.
			next.setAccepting(goalState.isAccepting() || next.count_ >= accept_);
			next.setViolation(next.count_ >= violate_);
			return next;
		}

		@Override
		public IGoalState getInitState() {
			return new Count();
		}

		@Override
		public int distance(IGoalState goalState) {
			// 0 when accepting, otherwise 1. The search only learns whether the goal is reached.
			return goalState.isAccepting() ? 0 : 1;
		}

		@Override
		public String toString(IGoalState goalState) {
			return prefix_ + " " + ((Count) goalState).count_;
		}
	}

	/** Each state's goal state carries on from the one before, the initial state's included. */
	@Test
	public void goalStateAdvancesFromStateToState() {
		StepInstance root = step("root", SEQUENTIAL, step("a", LEAF), step("b", LEAF));

		// the initial state gives root_POSTED, the first of the three root events
		assertNotNull(generate(root, new CountingGoal("root_", 3, 99)));
		// reached at b_POSTED; b_COMPLETED, the third b event, violates, so no run completes
		assertNull(generate(root, new CountingGoal("b_", 1, 3)));
	}
}
