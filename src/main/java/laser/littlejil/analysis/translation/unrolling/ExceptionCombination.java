package laser.littlejil.analysis.translation.unrolling;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * The sets of exceptions that a step may throw together.
 */
public class ExceptionCombination implements Serializable {
	private static final long serialVersionUID = 1L;

	private Set<ExceptionTuple> tuples_ = new HashSet<ExceptionTuple>();

	public Set<ExceptionTuple> getTuples() {
		return tuples_;
	}
}
