// Stand-in for the outside nsp_kafka_interface library, which no registry serves:
// a listener that has a failed message delivered again after retryAfter(), without end.
package nsp_kafka_interface.kafka.messages.consumer;

import scala.concurrent.duration.FiniteDuration;

public interface InfiniteRetries {
    void onRetriesExhausted();

    FiniteDuration retryAfter();
}
