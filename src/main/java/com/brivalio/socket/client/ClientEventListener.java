package com.brivalio.socket.client;

import com.brivalio.brivalio2c.chat.AudioMessage;
import com.brivalio.brivalio2c.chat.MapMessage;
import com.brivalio.brivalio2c.chat.MedicinalMessage;
import com.brivalio.brivalio2c.chat.MessageBase;
import com.brivalio.brivalio2c.chat.PictureMessage;
import com.brivalio.brivalio2c.chat.ResponseMessage;
import com.brivalio.brivalio2c.chat.RevokeMessage;
import com.brivalio.brivalio2c.chat.VideoMessage;

/**
 * What ClientWorker reports to the app: received messages by type, send results and connection
 * state. Called on the socket threads.
 */
public interface ClientEventListener {
    void receiveMessage(AudioMessage message);

    void receiveMessage(MapMessage message);

    void receiveMessage(MedicinalMessage message);

    void receiveMessage(PictureMessage message);

    /** TEXT, PUSHOUT, GROUPINFORM and ORDER messages. */
    void receiveMessage(MessageBase message);

    void receiveMessage(RevokeMessage message);

    void receiveMessage(VideoMessage message);

    void receiveResponseMessage(ResponseMessage message);

    void onConnectStatusChange(ClientStatus status);
}
