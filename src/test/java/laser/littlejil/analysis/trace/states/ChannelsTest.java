/*
 * Checks that a step reading a channel starts only after the step writing it has completed, even
 * though both are substeps of a PARALLEL root that could otherwise run either first.
 */
package laser.littlejil.analysis.trace.states;

import static laser.littlejil.analysis.trace.Processes.assertBefore;
import static laser.littlejil.analysis.trace.Processes.generate;
import static laser.littlejil.analysis.trace.Processes.nodes;
import static laser.littlejil.analysis.trace.Processes.step;
import static laser.littlejil.analysis.translation.adapter.StepKind.LEAF;
import static laser.littlejil.analysis.translation.adapter.StepKind.PARALLEL;

import java.util.List;

import org.junit.Test;

import laser.littlejil.analysis.translation.adapter.ChannelBindingMode;
import laser.littlejil.analysis.translation.unrolling.ChannelBindingInstance;
import laser.littlejil.analysis.translation.unrolling.ChannelInstance;
import laser.littlejil.analysis.translation.unrolling.StepInstance;

public class ChannelsTest {

	@Test
	public void readerWaitsForWriter() {
		ChannelInstance channel = new ChannelInstance("ch");
		StepInstance reader = step("reader", LEAF);
		// The root declares the channel, and each leaf binds it in its own mode. The reader is
		// listed first, so the order seen in the trace comes from the channel rather than from the
		// substep order.
		reader.addChannelBinding(new ChannelBindingInstance(channel, ChannelBindingMode.READ));
		StepInstance writer = step("writer", LEAF);
		writer.addChannelBinding(new ChannelBindingInstance(channel, ChannelBindingMode.WRITE));
		StepInstance root = step("root", PARALLEL, reader, writer);
		root.addChannelInst(channel);
		// The goal is the reader's completion, so the trace found must pass through the reader's
		// start, which the assertion places after the writer completes.
		List<String> nodes = nodes(generate(root, "reader_COMPLETED"));

		assertBefore(nodes, "writer COMPLETED", "reader STARTED");
	}
}
