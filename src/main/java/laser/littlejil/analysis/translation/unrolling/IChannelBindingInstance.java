package laser.littlejil.analysis.translation.unrolling;

import laser.littlejil.analysis.translation.adapter.ChannelBindingMode;

/**
 * A channel used by a step in a mode.
 */
public interface IChannelBindingInstance {
	public ChannelBindingMode getMode();

	public IChannelInstance getChannel();
}
