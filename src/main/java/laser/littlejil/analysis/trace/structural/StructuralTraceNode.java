package laser.littlejil.analysis.trace.structural;

import java.util.List;

import laser.littlejil.analysis.trace.LJTraceNode;

/**
 * Similar to <code>LJTraceNode<code>, but implements <code>ITreeNode</code> interface. 
 * It is implemented so that specific data structure to keep a LJ execution trace can also 
 * be used in <code>LJStructuralTrace</code> class.    
 */

public class StructuralTraceNode extends LJTraceNode implements ITreeNode {

	private TraceScope parent_;
	
	/**
	 * Only events, state kind, name and index are taken from traceNode; the parent starts null.
	 */
	public StructuralTraceNode(LJTraceNode traceNode){
		super();
		
		addTraceEvents(traceNode.getTraceEvents());
		setStepStateKind(traceNode.getStepStateKind());
		setStepName(traceNode.getStepName());
		setIndex(traceNode.getIndex());
	}

	// For debugging purposes
	public void print(int depth) {
		String space = "";
		// Each depth level adds two spaces.
		for (int i=0;i<depth;i++) space += "  ";
		System.out.print(space+stepName_+" "+stateKind_);
		if (getTraceEvents()!=null)
			System.out.println(" ("+events_+")");
		else
			System.out.println();
	}

	/**
	 * Leaves always return null, not an empty list, so callers must check for null.
	 */
	public List<ITreeNode> getChildren(){
		return null;
	}

	@Override
	public TraceScope getParent() {
		return parent_;
	}

	@Override
	public void setParent(TraceScope parent) {
		parent_ = parent;
	}

}
