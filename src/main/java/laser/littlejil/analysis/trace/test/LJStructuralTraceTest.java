/*
 * Builds a hand-made trace of eighteen nodes, passes it to LJStructuralTrace.deriveFrom and prints
 * the resulting scope tree to standard output for inspection, with nothing asserted. The trace
 * opens with the root's POSTED node and closes with its COMPLETED node, so the whole array, from
 * index 0 to the last index, is derived as one root scope.
 */
package laser.littlejil.analysis.trace.test;

import java.util.ArrayList;
import java.util.List;

import laser.littlejil.analysis.trace.LJTraceNode;
import laser.littlejil.analysis.trace.SimpleTraceEventFactory;
import laser.littlejil.analysis.trace.structural.LJStructuralTrace;
import laser.littlejil.analysis.trace.structural.TraceScope;
import laser.littlejil.analysis.translation.adapter.StepStateKind;

public class LJStructuralTraceTest {
	
	private SimpleTraceEventFactory f = new SimpleTraceEventFactory();
	
	public void test1(){
		LJStructuralTrace st = new LJStructuralTrace();
		st.deriveFrom(buildSimpleTrace());
		TraceScope ts = st.getRootScope();
		// Depth 1 indents the root scope's lines by two spaces, and each nested level adds two
		// more.
		ts.print(1);
	}

	private LJTraceNode[] buildSimpleTrace(){
		List<LJTraceNode> nodes = new ArrayList<LJTraceNode>();
		nodes.add(new LJTraceNode("root", "root", StepStateKind.POSTED));
		nodes.add(new LJTraceNode("root", "root", StepStateKind.STARTED));
		nodes.add(new LJTraceNode("sub1", "sub1", StepStateKind.POSTED));
		nodes.add(new LJTraceNode("sub1", "sub1", StepStateKind.STARTED));
		nodes.add(new LJTraceNode("subsub1", "subsub1", StepStateKind.POSTED));
		// leaf2 is posted inside subsub1 before subsub1 starts, while its STARTED and COMPLETED
		// nodes come only after subsub1 completes, so the printed tree shows how a step spread
		// across another step's scope is grouped.
		nodes.add(new LJTraceNode("leaf2", "leaf2", StepStateKind.POSTED, f.getTraceEvent("e1", null)));
		nodes.add(new LJTraceNode("subsub1", "subsub1", StepStateKind.STARTED));
		nodes.add(new LJTraceNode("leaf1", "leaf1", StepStateKind.POSTED));
		nodes.add(new LJTraceNode("leaf1", "leaf1", StepStateKind.STARTED));
		// When the matching end node is searched, a RETRACTED node closes a scope just as
		// COMPLETED does.
		nodes.add(new LJTraceNode("leaf1", "leaf1", StepStateKind.RETRACTED, f.getTraceEvent("e2", null)));
		nodes.add(new LJTraceNode("subsub1", "subsub1", StepStateKind.COMPLETED));
		nodes.add(new LJTraceNode("leaf2", "leaf2", StepStateKind.STARTED));
		nodes.add(new LJTraceNode("leaf2", "leaf2", StepStateKind.COMPLETED));
		nodes.add(new LJTraceNode("sub1", "sub1", StepStateKind.COMPLETED));
		nodes.add(new LJTraceNode("sub2", "sub2", StepStateKind.POSTED));
		nodes.add(new LJTraceNode("sub2", "sub2", StepStateKind.STARTED, f.getTraceEvent("e3", null)));
		nodes.add(new LJTraceNode("sub2", "sub2", StepStateKind.COMPLETED));
		nodes.add(new LJTraceNode("root", "root", StepStateKind.COMPLETED));
		
		return nodes.toArray(new LJTraceNode[nodes.size()]);
	}
	
	public static void main(String args[]){
		LJStructuralTraceTest stt = new LJStructuralTraceTest();
		stt.test1();
		
		// Prints aaa, bbb and ccc on separate lines, since split treats "::" as a regular
		// expression with no special characters.
		String str = "aaa::bbb::ccc";
		for (String s:str.split("::"))
			System.out.println(s);
	}
}
