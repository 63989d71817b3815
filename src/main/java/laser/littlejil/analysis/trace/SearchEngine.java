/*
 * Best-first search over process states in two phases. search expands states from a priority
 * queue, asks the event manager for each successor's events, advances the goal state with them and
 * drops states whose goal is violated; the first state whose goal becomes accepting goes to
 * searchFinalState. That phase expands on from there until it reaches a state with no successors
 * whose goal is still accepting, and returns it. Either phase returns null when its queue runs
 * empty; setInitState, setTraceEventManager and setGoal must all be called first.
 */
package laser.littlejil.analysis.trace;

import java.io.PrintWriter;
import java.util.List;
import java.util.PriorityQueue;

import laser.littlejil.analysis.trace.states.ProcessState;

public class SearchEngine implements ISearchEngine {
	private ITraceEventManager eventManager_;
	private IGoal goal_;
	private ProcessState initState_;

	@Override
	public void setInitState(ProcessState initState) {
		initState_ = initState;
	}

	@Override
	public void setTraceEventManager(ITraceEventManager eventManager) {
		eventManager_ = eventManager;
	}

	@Override
	public void setGoal(IGoal goal) {
		goal_ = goal;
	}

	@Override
	public ProcessState search() {
		// Removal takes the least state under ProcessState's natural ordering.
		PriorityQueue<ProcessState> queue = new PriorityQueue<ProcessState>();

		// pre-process init state's events
		TraceEventList events = eventManager_.getEvents(initState_);
		initState_.addTraceEvents(events);

		IGoalState goalState = initState_.getGoalState();

		IGoalState nextGoalState = goal_.next(goalState, events);
		// The advanced goal state is stored on the state before queueing, so later expansions
		// start from it.
		initState_.setGoalState(nextGoalState);

		// finish search if initial goal state is accepting.
		if (nextGoalState.isAccepting()) {
			return searchFinalState(initState_);
		}

		// stops searching if initial goal state is violation.
		if (!nextGoalState.isViolation())
			queue.add(initState_);

		// test purpose
		PrintWriter out = null;

		while (!queue.isEmpty()) {
			ProcessState current = queue.remove();

			if (out != null) {
				out.println("current:");
				dumpProgramState(current, out, false);
			}

			List<ProcessState> nexts = current.nextStates();

			if (out != null) {
				out.println("nexts: ");
				dumpProgramStates(nexts, out, false);
				out.println(" ---------- ");
			}

			if (nexts.isEmpty() && current.getGoalState().isAccepting()) {
				return current;
			}

			for (ProcessState nextProcState : nexts) {
				events = eventManager_.getEvents(nextProcState);
				nextProcState.addTraceEvents(events);

				goalState = nextProcState.getGoalState();
				nextGoalState = goal_.next(goalState, events);

				nextProcState.setGoalState(nextGoalState);

				if (nextGoalState.isAccepting()) {
					return searchFinalState(nextProcState);
				}

				if (!nextGoalState.isViolation()) {
					queue.add(nextProcState);
				}
			}
		}

		return null;
	}

	/**
	 * Unlike the first phase, a successor's accepting flag is not checked on arrival; violating
	 * successors are dropped, and the first state with no successors and an accepting goal is
	 * returned.
	 */
	private ProcessState searchFinalState(ProcessState procState) {
		PriorityQueue<ProcessState> queue = new PriorityQueue<ProcessState>();

		// add the first state to the queue.
		queue.add(procState);

		while (!queue.isEmpty()) {
			ProcessState current = queue.remove();
			List<ProcessState> nexts = current.nextStates();

			if (nexts.isEmpty() && current.getGoalState().isAccepting()) {
				return current;
			}

			for (ProcessState ps : nexts) {
				TraceEventList events = eventManager_.getEvents(ps);
				ps.addTraceEvents(events);

				IGoalState goalState = ps.getGoalState();
				IGoalState nextGoalState = goal_.next(goalState, events);
				ps.setGoalState(nextGoalState);

				if (!nextGoalState.isViolation()) {
					queue.add(ps);
				}
			}
		}

		return null;
	}

	private void dumpProgramStates(List<ProcessState> procStates,
			PrintWriter out, boolean activeOnly) {
		for (ProcessState ps : procStates) {
			dumpProgramState(ps, out, activeOnly);
		}
	}

	/**
	 * Prints the UID and active step states, and the goal state's text unless activeOnly is set.
	 */
	private void dumpProgramState(ProcessState procState, PrintWriter out,
			boolean activeOnly) {
		out.println(procState.getUID() + " " + procState.getActiveStepStates());

		if (!activeOnly) {
			out.println(goal_.toString(procState.getGoalState()));
			out.flush();
		}
	}

	private void dumpQueue(PriorityQueue<ProcessState> queue, PrintWriter out) {
		out.println("Queue: (size=" + queue.size() + ")");
		out.println("[");
		for (ProcessState pp : queue) {
			out.println(pp.getUID() + " " + pp.getActiveStepStates());
		}
		out.println("]");
		out.flush();
	}
}
