/*
 * Builds a five-step process tree in code, with a sixth step used only as an exception handler,
 * and hands it to a trace generator. The generator also gets a search engine, the event manager
 * and the goal below. The first argument names the goal event and the second a trace file. A trace
 * that is found is printed node by node, saved to that file, loaded back into a new trace object,
 * and turned into a structural trace whose root scope is printed.
 */
package laser.littlejil.analysis.trace.example;

import java.util.Collection;

import laser.littlejil.analysis.trace.GoalState;
import laser.littlejil.analysis.trace.IGoal;
import laser.littlejil.analysis.trace.IGoalState;
import laser.littlejil.analysis.trace.IStepState;
import laser.littlejil.analysis.trace.ITraceEvent;
import laser.littlejil.analysis.trace.ITraceEventManager;
import laser.littlejil.analysis.trace.LJSimpleTrace;
import laser.littlejil.analysis.trace.LJTraceGenerator;
import laser.littlejil.analysis.trace.LJTraceNode;
import laser.littlejil.analysis.trace.SearchEngine;
import laser.littlejil.analysis.trace.TraceEventFactory;
import laser.littlejil.analysis.trace.TraceEventList;
import laser.littlejil.analysis.trace.states.ProcessState;
import laser.littlejil.analysis.trace.structural.LJStructuralTrace;
import laser.littlejil.analysis.translation.adapter.ControlFlowBadge;
import laser.littlejil.analysis.translation.adapter.StepKind;
import laser.littlejil.analysis.translation.unrolling.ExceptionBinding;
import laser.littlejil.analysis.translation.unrolling.ExceptionInstance;
import laser.littlejil.analysis.translation.unrolling.ExceptionTuple;
import laser.littlejil.analysis.translation.unrolling.LJUnrolledProgram;
import laser.littlejil.analysis.translation.unrolling.LeafStepExceptionConfig;
import laser.littlejil.analysis.translation.unrolling.StepInstance;

/**
 * Generates a trace of a small process that reaches a goal event, saves it,
 * loads it back and prints its structure.
 * 
 * Usage: TraceExample GOAL_EVENT TRACE_FILE
 */
public class TraceExample {

	/**
	 * Gives one event per active step state that has a StepStateKind, named
	 * after the step and the kind, e.g. Write_report_COMPLETED.
	 */
	public static class EventManager implements ITraceEventManager {
		/**
		 * One factory serves every call of this manager, since it is created once per
		 * EventManager.
		 */
		private TraceEventFactory factory_ = new TraceEventFactory();

		@Override
		public TraceEventList getEvents(IStepState activeState) {
			TraceEventList events = new TraceEventList();
			// States without a kind add nothing, so the list may come back empty. The step name is
			// used as it stands: "Write report" in COMPLETED gives "Write report_COMPLETED", space
			// kept.
			if (activeState.getStepStateKind() != null)
				events.add(factory_.getTraceEvent(activeState.getStepInstance().getStepName() + "_"
						+ activeState.getStepStateKind()));
			return events;
		}

		@Override
		public TraceEventList getEvents(Collection<IStepState> activeStates) {
			TraceEventList events = new TraceEventList();
			// Per-state lists are joined in the collection's iteration order, and duplicate names
			// are kept.
			for (IStepState state : activeStates)
				events.addAll(getEvents(state));
			return events;
		}

		@Override
		public TraceEventList getEvents(ProcessState procState) {
			// Only the active step states of the process state give events.
			return getEvents(procState.getActiveStepStates());
		}
	}

	/**
	 * Accepts once an event of the goal's name is seen; never violates.
	 */
	public static class Goal implements IGoal {
		/**
		 * Compared with equals against each event name, so the match is exact and case-sensitive.
		 */
		private String eventName_;

		public Goal(String eventName) {
			eventName_ = eventName;
		}

		@Override
		public IGoalState next(IGoalState goalState, TraceEventList traceEvts) {
			// The passed state is changed in place and returned. Nothing here sets accepting back
			// to false, so once reached the goal stays reached.
			for (ITraceEvent event : traceEvts) {
				if (event.getName().equals(eventName_))
					goalState.setAccepting(true);
			}
			return goalState;
		}

		@Override
		public IGoalState getInitState() {
			return new GoalState();
		}

		@Override
		public int distance(IGoalState goalState) {
			// Only 0 or 1 can come back, so a search gets no finer measure of how close a
			// non-accepting state is.
			return goalState.isAccepting() ? 0 : 1;
		}

		@Override
		public String toString(IGoalState goalState) {
			// A goal on "X" prints "X reached" or "X not reached".
			return eventName_ + (goalState.isAccepting() ? " reached" : " not reached");
		}
	}

	public static void main(String[] args) throws Exception {
		// The UIDs follow tree position: "1.1" and "1.2" are the substeps of "1", and "1.2.1" and
		// "1.2.2" are those of "1.2".
		StepInstance root = new StepInstance("Publish report", "1", StepKind.SEQUENTIAL);
		StepInstance write = new StepInstance("Write report", "1.1", StepKind.LEAF);
		StepInstance deliver = new StepInstance("Deliver report", "1.2", StepKind.CHOICE);
		StepInstance mail = new StepInstance("Send by mail", "1.2.1", StepKind.LEAF);
		StepInstance hand = new StepInstance("Hand over", "1.2.2", StepKind.LEAF);
		// Never passed to addSubStep, so its parent stays null; it is reached only through the
		// handler binding below.
		StepInstance revise = new StepInstance("Revise draft", "1.h", StepKind.LEAF);
		root.addSubStep(write);
		root.addSubStep(deliver);
		deliver.addSubStep(mail);
		deliver.addSubStep(hand);
		// Both alternatives of the CHOICE step are marked retractable.
		mail.setRetractable(true);
		hand.setRetractable(true);

		// Write report may be rejected; the root then revises the draft and
		// goes on
		ExceptionInstance rejected = new ExceptionInstance("DraftRejected");
		ExceptionTuple tuple = new ExceptionTuple();
		// The tuple is filled before it goes into the combination's HashSet, because changing it
		// afterwards would alter its hash and strand it there.
		tuple.add(rejected);
		((LeafStepExceptionConfig) write.getExceptionConfig()).getInitiateExceptionCombination().getTuples().add(tuple);
		// ExceptionInstance does not override equals, so the map matches by identity: the same
		// rejected object must be used here and in the tuple.
		root.getExceptionConfig().getHandlerMap(write).put(rejected,
				new ExceptionBinding(revise, ControlFlowBadge.CONTINUE));

		// All four setters run before generate is called.
		LJTraceGenerator generator = new LJTraceGenerator();
		generator.setLjProgram(new LJUnrolledProgram(root));
		generator.setEngine(new SearchEngine());
		generator.setEventManager(new EventManager());
		generator.setGoalManager(new Goal(args[0]));

		LJSimpleTrace trace = generator.generate();
		// A null result ends the run before any file is written.
		if (trace == null) {
			System.out.println("no trace");
			return;
		}
		// Each line holds the index, step name, UID and state kind, then the names of the node's
		// events.
		for (LJTraceNode node : trace.getNodes()) {
			String line = node.getIndex() + " " + node.getStepName() + " " + node.getStepUID() + " "
					+ node.getStepStateKind();
			for (ITraceEvent event : node.getTraceEvents())
				line += " " + event.getName();
			System.out.println(line);
		}
		// With only one argument, args[1] fails here, after the trace has already been printed.
		trace.save(args[1]);

		LJSimpleTrace loaded = new LJSimpleTrace();
		loaded.load(args[1]);
		LJStructuralTrace structure = new LJStructuralTrace();
		structure.deriveFrom(loaded);
		structure.getRootScope().print(0);
	}
}
