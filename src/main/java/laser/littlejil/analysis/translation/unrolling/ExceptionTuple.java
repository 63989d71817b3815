package laser.littlejil.analysis.translation.unrolling;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * A set of exceptions thrown together.
 */
public class ExceptionTuple extends HashSet<ExceptionInstance> {
	private static final long serialVersionUID = 1L;

	/**
	 * Returns every subset of this tuple, the empty one included.
	 */
	public List<ExceptionTuple> getSubSets() {
		List<ExceptionTuple> subSets = new ArrayList<ExceptionTuple>();
		subSets.add(new ExceptionTuple());
		for (ExceptionInstance e : this) {
			for (int i = subSets.size() - 1; i >= 0; i--) {
				ExceptionTuple subSet = new ExceptionTuple();
				subSet.addAll(subSets.get(i));
				subSet.add(e);
				subSets.add(subSet);
			}
		}
		return subSets;
	}
}
