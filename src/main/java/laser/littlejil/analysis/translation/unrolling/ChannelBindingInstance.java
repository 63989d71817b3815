/*
 * Pairs a channel with the mode in which a step uses it. Both are fixed in the constructor, with
 * no setters. The channel is held by interface type, so serializing needs a Serializable
 * implementation at run time.
 */
package laser.littlejil.analysis.translation.unrolling;

import java.io.Serializable;

import laser.littlejil.analysis.translation.adapter.ChannelBindingMode;

public class ChannelBindingInstance implements IChannelBindingInstance, Serializable {
	private static final long serialVersionUID = 1L;

	private IChannelInstance channel_;
	private ChannelBindingMode mode_;

	public ChannelBindingInstance(IChannelInstance channel, ChannelBindingMode mode) {
		channel_ = channel;
		mode_ = mode;
	}

	@Override
	public ChannelBindingMode getMode() {
		return mode_;
	}

	@Override
	public IChannelInstance getChannel() {
		return channel_;
	}
}
