/*
 * Builds small processes for the tests and runs trace generation on them. First step, mayThrow and
 * handle set up the step tree, the exceptions a leaf may throw and a parent's handlers. Then
 * generate wires a generator and searches for a goal. Finally nodes and assertBefore turn the
 * resulting trace into strings and check the order of two of them.
 */
package laser.littlejil.analysis.trace;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import laser.littlejil.analysis.trace.example.TraceExample;
import laser.littlejil.analysis.translation.adapter.ControlFlowBadge;
import laser.littlejil.analysis.translation.adapter.StepKind;
import laser.littlejil.analysis.translation.unrolling.ExceptionBinding;
import laser.littlejil.analysis.translation.unrolling.ExceptionInstance;
import laser.littlejil.analysis.translation.unrolling.ExceptionTuple;
import laser.littlejil.analysis.translation.unrolling.LJUnrolledProgram;
import laser.littlejil.analysis.translation.unrolling.LeafStepExceptionConfig;
import laser.littlejil.analysis.translation.unrolling.StepInstance;

/**
 * Builds processes for the tests and generates their traces as a caller of
 * the library does, with the example's event manager and goal.
 */
public class Processes {

	/** A step whose UID is its name. */
	public static StepInstance step(String name, StepKind kind, StepInstance... subSteps) {
		StepInstance step = new StepInstance(name, name, kind);
		for (StepInstance subStep : subSteps)
			step.addSubStep(subStep);
		return step;
	}

	public static ExceptionInstance mayThrow(StepInstance leaf, String name) {
		// Each call adds a tuple holding only this exception to the leaf's combination. The cast
		// throws ClassCastException if the step's config is of another class.
		ExceptionInstance e = new ExceptionInstance(name);
		ExceptionTuple tuple = new ExceptionTuple();
		tuple.add(e);
		((LeafStepExceptionConfig) leaf.getExceptionConfig()).getInitiateExceptionCombination().getTuples().add(tuple);
		return e;
	}

	public static void handle(StepInstance parent, StepInstance subStep, ExceptionInstance e,
			StepInstance handler, ControlFlowBadge badge) {
		// The put lasts only because DefaultStepExceptionConfig creates and stores an empty map on
		// first use. A null handler gives a binding whose badge applies with no handler step.
		parent.getExceptionConfig().getHandlerMap(subStep).put(e, new ExceptionBinding(handler, badge));
	}

	public static LJSimpleTrace generate(StepInstance root, String goalEvent) {
		// The goal names an event such as "b_COMPLETED"; generate returns null when no trace
		// reaches it.
		return generate(root, new TraceExample.Goal(goalEvent));
	}

	public static LJSimpleTrace generate(StepInstance root, IGoal goal) {
		// The program, engine, event manager and goal are all set before generate runs the search.
		LJTraceGenerator generator = new LJTraceGenerator();
		generator.setLjProgram(new LJUnrolledProgram(root));
		generator.setEngine(new SearchEngine());
		generator.setEventManager(new TraceExample.EventManager());
		generator.setGoalManager(goal);
		return generator.generate();
	}

	/** The nodes of the trace, each as "step KIND". */
	public static List<String> nodes(LJSimpleTrace trace) {
		List<String> nodes = new ArrayList<String>();
		// Each node's toString gives "step KIND", for example "a COMPLETED", which is the form the
		// tests compare against.
		for (LJTraceNode node : trace.getNodes())
			nodes.add(node.toString());
		return nodes;
	}

	/** Asserts that the nodes hold both, the first before the second. */
	public static void assertBefore(List<String> nodes, String first, String second) {
		// Only the first occurrence of each string counts. A missing first gives -1, and a missing
		// second also fails, since no index is below -1.
		int idx = nodes.indexOf(first);
		assertTrue(first + " before " + second + " in " + nodes, idx != -1 && idx < nodes.indexOf(second));
	}
}
