package laser.littlejil.analysis.trace.structural;

import java.util.ArrayList;
import java.util.List;

import laser.littlejil.analysis.trace.TraceEventList;

/**
 * Represents a scope in execution trace. A scope corresponds to a Little-JIL step which results in 
 * having messages with a POSTED state at the beginning and either a COMPLETED or RETRACTED state 
 * at the end. Within such scope, a step records among others its children steps, events of these 
 * children steps and events corresponding to itself. And of course, the same applies for children steps, etc. 
 * Thus, a tree structure of scopes can be formed based on an execution trace.   
 * */
public class TraceScope implements ITreeNode {
	
	private List<String> stepNames_;
	private TraceEventList events_ = new TraceEventList();
	
	private TraceScope parent_;
	private List<ITreeNode> children_ = new ArrayList<ITreeNode>();
	
	public TraceScope(){
		stepNames_ = new ArrayList<String>();
	}
	
	/**
	 * Names of the children steps     
	 * @return list of String holding names of child steps
	 */
	public List<String> getStepNames(){
		return stepNames_;
	}
	
	/**
	 * Duplicates are dropped by a linear scan, so the first occurrence keeps its place in the
	 * order.
	 */
	public void addStepName(String stepName){
		for(String s:stepNames_)
			if (s.equals(stepName)) return;
		stepNames_.add(stepName);
	}
	
	public void addStepNames(List<String> stepNames){
		for (String s:stepNames)
			addStepName(s);
	}
	
	/**
	 * Adds a child node to the tree structure representing this scope. If <code>child</code>
	 * is a <code>TraceScope</code> instance it corresponds to a child step with children steps. 
	 * Otherwise, if <code>child</code> is a <code>StructuralTraceNode</code> instance then 
	 * it represents a step which does not have children steps. 
	 * */
	
	public void addChild(ITreeNode child){
		// The parent is overwritten, so a node added to two scopes stays in both lists but points
		// only to the last one.
		child.setParent(this);
		children_.add(child);
	}
	
	@Override
	public List<ITreeNode> getChildren() {
		return children_;
	}

	@Override
	public TraceEventList getTraceEvents(){
		return events_;
	}
	
	// Adds a set of events
	public void addEvents(TraceEventList events){
		// Events are appended, not merged, so every scope repeats the events of all its
		// descendants.
		events_.addAll(events);
	}
	
	// Just for debugging purposes
	public void print(int depth) {
		String space = "";
		for (int i=0;i<depth;i++) space += "  ";
		System.out.print(space+"[");
		// events_ includes the aggregated child events, so each event is printed once per
		// enclosing level.
		System.out.println(" ("+events_+")");
		for (ITreeNode tn:children_){
			tn.print(depth+1);
		}
		System.out.println(space+"]");
	}

	@Override
	public TraceScope getParent() {
		return parent_;
	}

	@Override
	public void setParent(TraceScope parent) {
		parent_ = parent;
	}
	
	/**
	 * Finds the position in execution trace where the step corresponding to
	 * this scope started. It looks for the first child with leaf nodes 
	 * - <code>StructuralTraceNode</code>, which has the index number where 
	 * step was started. 
	 * @return index number of the POSTED state node
	 */
	public int getStartIdx(){
		// An empty scope gives -1. Otherwise the first-child chain is followed down to a leaf,
		// whose index is the POSTED node.
		if (children_==null || children_.size()==0) return -1;
		ITreeNode first = children_.get(0);
		if (first instanceof StructuralTraceNode)
			return ((StructuralTraceNode)first).getIndex();
		else
			return ((TraceScope)first).getStartIdx();
	}
	
	/**
	 * Finds the position in execution trace where the step corresponding to
	 * this scope was completed. 
	 * @see <code>getStartIdx()</code> method
	 * @return index number of the corresponding COMPLETED or RETRACTED state
	 */
	
	public int getEndIdx(){
		// A scope made by a matched search ends with its COMPLETED or RETRACTED node. The root
		// ends with whatever node is last in the trace.
		if (children_==null || children_.size()==0) return -1;
		ITreeNode last = children_.get(children_.size()-1);
		if (last instanceof StructuralTraceNode)
			return ((StructuralTraceNode)last).getIndex();
		else
			return ((TraceScope)last).getEndIdx();
	}

}
