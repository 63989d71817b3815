/*
 * Builds a linear trace of step nodes from the chain of process states ending at a search result,
 * and saves or loads it as text. Each line holds step name, UID and state kind, then
 * name/description pairs for its events, joined by "::", so none of these values may contain "::".
 * Save and load also write or read the unrolled program in a file named "process" in the trace
 * file's directory.
 */
package laser.littlejil.analysis.trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import laser.littlejil.analysis.trace.states.ProcessState;
import laser.littlejil.analysis.translation.LJAnalysisLogger;
import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.unrolling.ILJUnrolledProgram;
import laser.littlejil.analysis.translation.unrolling.LJUnrolledProgram;

public class LJSimpleTrace {

	/**
	 * Nodes in trace order, each with index equal to its position; null until constructFrom or
	 * load runs.
	 */
	private LJTraceNode[] nodes_;
	private ILJUnrolledProgram ljProgram_;

	private static final String PROCESS_NAME = "process";
	private static final String DELIM = "::";

	public ILJUnrolledProgram getLjProgram() {
		return ljProgram_;
	}

	public void setLjProgram(ILJUnrolledProgram ljProgram) {
		this.ljProgram_ = ljProgram;
	}

	public void constructFrom(ProcessState procState) {
		List<LJTraceNode> tmpNodeList = new ArrayList<LJTraceNode>();

		ProcessState p = procState;

		// Walks back from the final state to the initial one; inserting at the front puts nodes of
		// earlier states before those of later states.
		while (p != null) {

			Collection<IStepState> states = p.getActiveStepStates();
			Iterator<IStepState> iter = states.iterator();

			while (iter.hasNext()) {
				IStepState active = iter.next();

				if (active.getStepStateKind() == null) {
					continue;
				}

				LJTraceNode node = new LJTraceNode();
				node.setStepName(active.getStepInstance().getStepName());
				node.setStepUID(active.getStepInstance().getUID());
				node.setStepStateKind(active.getStepStateKind());
				// Each node copies all of its process state's events, so a state with several
				// active steps repeats them on each node.
				node.addTraceEvents(p.getTraceEvents());

				tmpNodeList.add(0, node);

			}
			p = p.getPreviousState();
		}

		for (int i = 0; i < tmpNodeList.size(); i++) {
			tmpNodeList.get(i).setIndex(i);
		}

		nodes_ = tmpNodeList.toArray(new LJTraceNode[tmpNodeList.size()]);
	}

	public LJTraceNode[] getNodes() {
		return nodes_;
	}

	private void save(PrintWriter out) {
		for (LJTraceNode node : nodes_) {
			out.print(node.getStepName() + DELIM + node.getStepUID() + DELIM
					+ node.getStepStateKind());
			if (!node.getTraceEvents().isEmpty()) {
				for (ITraceEvent event : node.getTraceEvents()) {
					out.print(DELIM + event.getName());
					// A null description becomes an empty field, keeping events in pairs; for
					// example, step A, UID 7, kind K and event e without description give
					// "A::7::K::e::".
					if (event.getDescription() != null)
						out.print(DELIM + event.getDescription());
					else
						out.print(DELIM);
				}
			}
			out.println();
		}
	}

	public void save(String fileName) throws IOException {
		PrintWriter pr = new PrintWriter(fileName);
		save(pr);
		pr.close();

		// The cast needs ljProgram_ to be an LJUnrolledProgram, otherwise a ClassCastException
		// follows after the trace file is already written.
		String procFileName = new File(fileName).getAbsoluteFile().getParent() + "/"
				+ PROCESS_NAME;

		((LJUnrolledProgram) ljProgram_).save(procFileName);
	}

	private void load(FileReader in) throws IOException {

		BufferedReader reader = new BufferedReader(in);
		List<LJTraceNode> tmp = new ArrayList<LJTraceNode>();
		SimpleTraceEventFactory stf = new SimpleTraceEventFactory();

		while (true) {

			String line = reader.readLine();
			if (line == null)
				break;
			// The limit -1 keeps trailing empty fields, so "A::7::K::e::" splits into five parts
			// and e is read back with an empty description, not null.
			String[] results = line.split(DELIM, -1);

			LJTraceNode node = new LJTraceNode();
			node.setStepName(results[0]);
			node.setStepUID(results[1]);
			node.setStepStateKind(StepStateKind.valueOf(results[2]));

			if (results.length > 2) {
				TraceEventList events = new TraceEventList();
				for (int i = 3; i < results.length; i += 2) {
					events.add(stf.getTraceEvent(results[i], results[i + 1]));
				}
				node.addTraceEvents(events);
			}
			tmp.add(node);
		}

		for (int i = 0; i < tmp.size(); i++) {
			tmp.get(i).setIndex(i);
		}
		reader.close();

		nodes_ = tmp.toArray(new LJTraceNode[tmp.size()]);
	}

	public void load(String fileName) throws IOException,
			ClassNotFoundException {
		FileReader fReader = new FileReader(fileName);
		try {
			load(fReader);
		} finally {
			fReader.close();
		}

		// A failure here is only logged; the nodes stay loaded and ljProgram_ keeps its previous
		// value.
		try {
			ljProgram_ = LJUnrolledProgram
					.load(new File(fileName).getAbsoluteFile().getParent() + "/" + PROCESS_NAME);
		} catch (Exception e) {
			LJAnalysisLogger.getInstance()
					.log(2,
							"Unable to load the translated process",
							e);
		}
	}
}
