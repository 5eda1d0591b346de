/*
 * Tests the washing-status listener base class through a recording subclass, using a
 * MessageConsumerFactory built by hand instead of injected. JUnit makes a new test instance for
 * each test method, so each test gets a fresh factory with one listener registered on it. The
 * tests cover four things: a published JSON update reaches the subclass parsed, text that is not
 * JSON yields MessageNotRecognized, a failure from the subclass comes back as Left, and the
 * consumer group name.
 */
package garveria.client.washingStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

import garveria.dtos.requests.WashingStatusRequestExtDTOs;

import nsp_kafka_interface.kafka.messages.consumer.MessageConsumerFactory;
import nsp_kafka_interface.kafka.messages.consumer.MessageNotRecognized$;
import nsp_kafka_interface.kafka.messages.consumer.MessageProcessingFailed;
import nsp_kafka_interface.kafka.messages.consumer.MessageProcessingSuccessful;

import org.junit.Test;

import play.libs.F;

import scala.compat.java8.FutureConverters;
import scala.concurrent.ExecutionContext;
import scala.util.Either;

public class AbstractWashingStatusListenerTest {

    /**
     * Keeps the last update it was given. It answers Right with its own success instance, or Left
     * with failure once a test sets one.
     */
    private static class RecordingListener extends AbstractWashingStatusListener {
        final MessageProcessingSuccessful success = new MessageProcessingSuccessful();
        MessageProcessingFailed failure;
        WashingStatusRequestExtDTOs.WashingStatusUpdateData received;

        RecordingListener(MessageConsumerFactory messageConsumerFactory) {
            super(messageConsumerFactory);
        }

        @Override
        protected CompletionStage<F.Either<MessageProcessingFailed, MessageProcessingSuccessful>> onWashingStatusUpdate(
                WashingStatusRequestExtDTOs.WashingStatusUpdateData washingStatusUpdateData) {
            received = washingStatusUpdateData;
            return CompletableFuture.completedFuture(failure == null ? F.Either.Right(success) : F.Either.Left(failure));
        }
    }

    private final MessageConsumerFactory factory = new MessageConsumerFactory();
    private final RecordingListener listener = new RecordingListener(factory);

    @Test
    public void publishedUpdateReachesTheSubclassParsed() throws Exception {
        Either<MessageProcessingFailed, MessageProcessingSuccessful> result = factory.publish(
                "process-mapping-update", "{\"versionId\":\"12\",\"washingStatus\":\"WASHED\"}");

        // assertSame shows the subclass's own success object comes back unchanged through publish.
        assertSame(listener.success, result.right().get());
        assertEquals("12", listener.received.versionId);
        assertEquals("WASHED", listener.received.washingStatus);
    }

    @Test
    public void messageThatIsNotJsonIsNotRecognized() throws Exception {
        Either<MessageProcessingFailed, MessageProcessingSuccessful> result =
                factory.publish("process-mapping-update", "not json");

        // MessageNotRecognized$ has a single MODULE$ instance, so identity is the right check.
        assertSame(MessageNotRecognized$.MODULE$, result.left().get());
    }

    @Test
    public void failureFromTheSubclassComesBackAsLeft() {
        // An anonymous implementation gives an instance that can only be matched by identity.
        listener.failure = new MessageProcessingFailed() { };
        // Calls onMessageReceived directly rather than through publish. The Scala future is turned
        // into a Java stage so the test can block on it.
        Either<MessageProcessingFailed, MessageProcessingSuccessful> result = FutureConverters.toJava(
                listener.onMessageReceived("{\"versionId\":\"12\"}", ExecutionContext.global()))
                .toCompletableFuture().join();

        assertSame(listener.failure, result.left().get());
    }

    @Test
    public void consumerGroupIsTheTopicAndTheApplicationTitle() {
        // The expected group joins the topic name and the application title with an underscore.
        assertEquals("process-mapping-update_back-end", listener.listenerConfig().consumerGroup());
    }
}
