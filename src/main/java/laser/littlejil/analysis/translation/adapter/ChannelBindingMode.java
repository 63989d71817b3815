/*
 * The ways a step's channel binding can use a channel.
 */
package laser.littlejil.analysis.translation.adapter;

public enum ChannelBindingMode {
	READ, WRITE, TAKE
}
