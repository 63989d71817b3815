package laser.littlejil.analysis.translation.unrolling;

/**
 * A channel through which steps pass values.
 */
public interface IChannelInstance {
}
