package com.valdezo.wearremote;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class UDPClientAnd {
    public void sendUDPMessage(String port, String ip, String message) throws IOException{
        // params order is port, ip, message; doInBackground reads them back by index 0, 1 and 2,
        // so the order must match.
        String[] params = new String[]{port,ip,message};     // build the string array of parameters to send to server
        SendMessageTask task = new SendMessageTask();             // call the asynctask for sending data to server
        // Returns at once: the send runs off the calling thread, and network errors surface only
        // as printed stack traces, never as the declared IOException.
        task.execute(params);
    }

    class SendMessageTask extends AsyncTask<String, Void, String> {
        private Exception exception;


        protected String doInBackground(String... params) {

            try (DatagramSocket clientSocket = new DatagramSocket()) {
                InetAddress IPAddress = InetAddress.getByName(params[1]);

                // Convert the message to be sent to bytes.
                String message = params[2];
                // Uses the platform default charset.
                byte[] sendData = message.getBytes();

                // Write the port number into an integer variable
                int udpPort = Integer.parseInt(params[0]);
                DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, IPAddress, udpPort);
                clientSocket.send(sendPacket);

            } catch (Exception e) {
                // Also catches a bad port string or unknown host.
                e.printStackTrace();
            }

            return "";
        }

        protected void onPostExecute(String feed) {
        }
    }
}
