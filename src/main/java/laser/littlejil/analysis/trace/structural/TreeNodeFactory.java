package laser.littlejil.analysis.trace.structural;

import laser.littlejil.analysis.trace.LJTraceNode;

// Allows to extend LJStructuralTrace implementation so that another types of tree nodes can be created
public class TreeNodeFactory {
	
	/**
	 * LJStructuralTrace creates every node here, so overriding these lets it build subclassed
	 * nodes.
	 */
	public TraceScope newTraceScope(){
		return new TraceScope();
	}
	
	public StructuralTraceNode newStructuralTraceNode(LJTraceNode traceNode){
		return new StructuralTraceNode(traceNode);
	}
}
