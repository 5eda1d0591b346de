/*
 * Listens to the process-mapping-update Kafka topic and turns each raw message into a washing
 * status update handed to a subclass. A message is cast to a string, parsed as JSON, bound to the
 * update DTO and passed to onWashingStatusUpdate. The subclass's Play Either result is then
 * rewritten as a Scala Either and wrapped as a Scala Future for the consumer framework. Retry
 * behaviour comes from InfiniteRetries, with the delay set here.
 */
package garveria.client.washingStatus;

import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;

import garveria.dtos.requests.WashingStatusRequestExtDTOs;

import nsp_kafka_interface.kafka.messages.KafkaObjects;
import nsp_kafka_interface.kafka.messages.consumer.AutoStartMessageConsumerListener;
import nsp_kafka_interface.kafka.messages.consumer.InfiniteRetries;
import nsp_kafka_interface.kafka.messages.consumer.MessageConsumerFactory;
import nsp_kafka_interface.kafka.messages.consumer.MessageConsumerListenerConfig;
import nsp_kafka_interface.kafka.messages.consumer.MessageNotRecognized$;
import nsp_kafka_interface.kafka.messages.consumer.MessageProcessingFailed;
import nsp_kafka_interface.kafka.messages.consumer.MessageProcessingSuccessful;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import play.libs.F;
import play.libs.Json;

import scala.Option;
import scala.compat.java8.FutureConverters;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.concurrent.duration.FiniteDuration;
import scala.util.Either;
import scala.util.Left;
import scala.util.Right;

import util.Configurations;

/*
 * Consumes washing status updates from the process mapping update topic.
 * Subclasses handle the parsed update.
 */
public abstract class AbstractWashingStatusListener extends AutoStartMessageConsumerListener
        implements InfiniteRetries {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    private static final Random RANDOM = new Random();

    public AbstractWashingStatusListener(MessageConsumerFactory messageConsumerFactory) {
        super(messageConsumerFactory);
    }

    public static final KafkaObjects.VersionedTopic processMappingUpdateTopic =
            new KafkaObjects.VersionedTopic("process-mapping-update", Option.empty());

    @Override
    public MessageConsumerListenerConfig listenerConfig() {
        // All running copies of one application get the same group name, the topic plus the
        // application title, so they join one consumer group, while the random suffix below gives
        // each copy its own instance identifier; that suffix can be negative and is not guaranteed
        // unique.
        String consumerGroup = processMappingUpdateTopic.translated() + "_" +
                Configurations.getString("application-title");
        String instanceIdentifier = consumerGroup + "_" + RANDOM.nextInt();

        return new MessageConsumerListenerConfig(processMappingUpdateTopic, consumerGroup,
                instanceIdentifier);
    }


    public Future<Either<MessageProcessingFailed, MessageProcessingSuccessful>> onMessageReceived(
            Object message, ExecutionContext executionContext) {
        // The catch also covers a cast failure, a non-JSON message, a DTO mismatch and any
        // exception thrown synchronously by onWashingStatusUpdate, and reports each of them as
        // MessageNotRecognized; a stage that later completes exceptionally yields a failed Future
        // instead.
        try {
            return FutureConverters.toScala(onWashingStatusUpdate(
                    Json.fromJson(Json.parse((String) message),
                            WashingStatusRequestExtDTOs.WashingStatusUpdateData.class))
                    .thenApply(either -> {
                        // A present right value becomes Right; otherwise the left is taken, and if
                        // both sides are empty left.get() throws and fails the Future.
                        if (either.right.isPresent()) {
                            return Right.apply(either.right.get());
                        } else {
                            return Left.apply(either.left.get());
                        }
                    }));
        } catch (Exception e) {
            logger.error("Unable to parse the message as WashingStatusUpdateData" +
                    " due to ", e);
            return FutureConverters.toScala(
                    CompletableFuture.completedFuture(Left.apply(MessageNotRecognized$.MODULE$))
            );
        }
    }

    protected abstract CompletionStage<F.Either<MessageProcessingFailed, MessageProcessingSuccessful>> onWashingStatusUpdate(
            WashingStatusRequestExtDTOs.WashingStatusUpdateData washingStatusUpdateData
    );


    @Override
    public void onRetriesExhausted() {
        throw new IllegalStateException();
    }

    @Override
    public FiniteDuration retryAfter() {
        return FiniteDuration.apply(5, TimeUnit.SECONDS);
    }
}
