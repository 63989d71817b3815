package laser.littlejil.analysis.trace.structural;

import java.util.List;

import laser.littlejil.analysis.trace.TraceEventList;

/**
 * The basic interface for the tree nodes used in <code>LJStructuralTrace</code>.
 *
 */
public interface ITreeNode {

	/**
	 * Only a TraceScope can be a parent, so the tree's inner nodes are always scopes.
	 */
	public ITreeNode getParent();

	/**
	 * TraceScope.addChild calls this, so callers need not set it themselves.
	 */
	public void setParent(TraceScope parent);

	/**
	 * Children of the tree node
	 * @return childrent nodes will be returned
	 */
	public List<ITreeNode> getChildren();

	/**
	 * Collection of events belonging to this tree node
	 */
	public TraceEventList getTraceEvents();

	/**
	 * For debugging purposes.
	 * @param depth Specifies the indentation starting with 0.
	 */
	public void print(int depth);
}
