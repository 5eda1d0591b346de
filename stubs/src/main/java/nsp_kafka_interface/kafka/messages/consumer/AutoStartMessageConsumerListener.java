// Stand-in for the outside nsp_kafka_interface library, which no registry serves:
// a listener that starts consuming as soon as it is built.
package nsp_kafka_interface.kafka.messages.consumer;

import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.util.Either;

public abstract class AutoStartMessageConsumerListener {
    public AutoStartMessageConsumerListener(MessageConsumerFactory messageConsumerFactory) {
        messageConsumerFactory.register(this);
    }

    public abstract MessageConsumerListenerConfig listenerConfig();

    public abstract Future<Either<MessageProcessingFailed, MessageProcessingSuccessful>> onMessageReceived(
            Object message, ExecutionContext executionContext);
}
