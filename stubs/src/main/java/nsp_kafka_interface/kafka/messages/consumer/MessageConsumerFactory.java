// Stand-in for the outside nsp_kafka_interface library and its Kafka broker, which cannot be had here:
// listeners register on it, and publish() delivers a message to those of its topic in this process.
package nsp_kafka_interface.kafka.messages.consumer;

import com.google.inject.Singleton;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import scala.compat.java8.FutureConverters;
import scala.concurrent.ExecutionContext;
import scala.util.Either;

@Singleton
public class MessageConsumerFactory {
    private final List<AutoStartMessageConsumerListener> listeners = new CopyOnWriteArrayList<>();

    void register(AutoStartMessageConsumerListener listener) {
        listeners.add(listener);
    }

    /**
     * Delivers the message to each listener of the topic, again after retryAfter() while an
     * InfiniteRetries listener fails with anything but MessageNotRecognized; returns the last result.
     */
    public Either<MessageProcessingFailed, MessageProcessingSuccessful> publish(String topic, String message)
            throws InterruptedException {
        Either<MessageProcessingFailed, MessageProcessingSuccessful> result = null;
        for (AutoStartMessageConsumerListener listener : listeners) {
            if (!listener.listenerConfig().topic().translated().equals(topic)) {
                continue;
            }
            while (true) {
                result = FutureConverters.toJava(listener.onMessageReceived(message, ExecutionContext.global()))
                        .toCompletableFuture().join();
                if (result.isRight() || result.left().get() == MessageNotRecognized$.MODULE$
                        || !(listener instanceof InfiniteRetries)) {
                    break;
                }
                Thread.sleep(((InfiniteRetries) listener).retryAfter().toMillis());
            }
        }
        return result;
    }
}
