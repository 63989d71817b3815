package laser.littlejil.analysis.translation.unrolling;

import java.io.Serializable;

/**
 * An exception that a step can throw.
 */
public class ExceptionInstance implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name_;

	public ExceptionInstance(String name) {
		name_ = name;
	}

	@Override
	public String toString() {
		return name_;
	}
}
