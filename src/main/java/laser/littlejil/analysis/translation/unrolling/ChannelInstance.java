/*
 * A channel known only by its name, which toString returns. Equality is by identity, since equals
 * is not overridden.
 */
package laser.littlejil.analysis.translation.unrolling;

import java.io.Serializable;

public class ChannelInstance implements IChannelInstance, Serializable {
	private static final long serialVersionUID = 1L;

	private String name_;

	public ChannelInstance(String name) {
		name_ = name;
	}

	@Override
	public String toString() {
		return name_;
	}
}
