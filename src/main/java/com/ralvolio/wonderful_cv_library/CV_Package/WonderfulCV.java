/*
 * Holds client state for a remote server and resolves its host with a hand-built DNS query over
 * UDP. It then loads a stored auth token or logs in for one, and keeps identity and attendance
 * lists in public fields. initiateServerConnection must run first: it fills serverAddress from a
 * background lookup thread, and checkIfServerConnectionInitialized later tests that field.
 * Attendance records are read from and written to one text file per day in an attendances folder
 * on external storage. setupRobotSpeaker wraps a text-to-speech engine into robotSpeaker.
 */
package com.ralvolio.wonderful_cv_library.CV_Package;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import static android.content.ContentValues.TAG;

public class WonderfulCV {

    public static final int NAME_SIZE = 20;
    /**
     * Resolver used by queryDNS; changeDefaultDNSServer replaces both this and dnsPort.
     */
    private String dnsServer = "8.8.8.8";
    private int dnsPort = 53;

    public String serverAddress = null;
    private String serverHost;
    private int serverPort;
    private final String authPath = "/api/account/auth";
    /**
     * Filled by retrieveTokenFromStorage from the file named by tokenFilename.
     */
    public String token = null;
    private final int deviceIdLength = 36;
    public String tokenFilename = "auth.txt";
    public Boolean newFaceDetected = false;
    public ArrayList<Identity> person_list= new ArrayList<>();
    public ArrayList<Identity> unknown_list= new ArrayList<>();
    public ArrayList<Attendance> attendance_list = new ArrayList<>();
    public Identity currentFace = null;
    public int numberOfFaces = 0;              // Holds value of how many faces were previously detected
    public int detecting_new_user = 0;
    public boolean newData = true;          // True if any new data was retrieved from server after last read
    public Robot_Speaker robotSpeaker;
    private TextToSpeech textToSpeech;
    public Boolean faceFound = false;          // True if a face was/is found
    private String deviceId;

    private int unusedCounter = 0;
    public Boolean connectionLost = false;     // = true if the Wonderful CV server unreachable

    Boolean ready = true;

    public WonderfulCV()
    {

    }


    /**
     * Blocks the caller. It polls for serverAddress up to five times, 500 ms apart, then loads the
     * token or logs in, and returns false if either stage runs out of attempts.
     */
    public Boolean initiateServerConnection(Context context, String IP, int port, String userID, String pwd)
    {
        serverHost = IP;
        serverPort = port;          //set host information to data members

        int counter = 0;

        while(serverAddress==null||serverAddress.equals("0"))
        {
            try {


                // Each pass starts a fresh lookup thread whose result lands in serverAddress
                // later, so the sleep gives it time before the while test reads the field again.
                getFullServerAddress(IP, port);
                Thread.sleep(500);
                // Pre-increment means the fifth unsuccessful pass returns false, after about 2.5 s
                // of waiting.
                if(++counter >4)
                {
                    return false;
                }
            } catch (Exception e)
            {
                // do nothing
            }

        }



        if(!retrieveTokenFromStorage())
        {
            // if token could not be retrieved from storage, try sending request to server. Token will be saved to storage once
            // response is received successfully.
           int counter2 =0;
            // The loop test re-reads the token file, so once a login has saved the token the loop
            // ends with token already set.
            while(!retrieveTokenFromStorage( ))
            {

                try
                {

                    CVServiceConnectionManager.sendLoginRequest(serverAddress+authPath+" ", userID, pwd, tokenFilename);
                    Thread.sleep(1000);
                    // Allows two login attempts, about one second apart, before giving up.
                    if(++counter2 >1)
                        return false;

                } catch (Exception e)
                {

                }
            }


        }
        return true;
    }

    public Boolean checkIfServerConnectionInitialized()
    {
        if(serverAddress != null)
            return true;
        else
        {
            Log.i("CV_Info", "Server address is unknown please initialize connection before accessing server API");
            return false;
        }
    }


    /**
     * Returns at once; a failed lookup only logs and leaves serverAddress unchanged.
     */
    public void getFullServerAddress(final String host, final int port)
    {

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    serverAddress = "http://" + queryDNS(host,dnsServer, dnsPort) + ":" + Integer.toString(port);
                    Log.i("CV_Info", "Wonderful CV Server address obtained: " + serverAddress);

                } catch (IOException e) {
                    Log.e("CV_Error", "IOException in queryDNS");
                }

            }});
        thread.start();

    }

    public Boolean retrieveTokenFromStorage()
    {
        if(Crypto.checkIfTokenFileExists(tokenFilename))
        {
            token = Crypto.readTokenFromStorage(tokenFilename);
            Log.d("CV_Info", "Found token on device");
            return true;
        }
        else
        {
            return false;
        }

    }

    /**
     * Returns the fixed text "no email found" when the token file is absent, so callers must
     * compare against that string rather than null.
     */
    public String retrieveEmailFromStorage()
    {
        String email;
        if(Crypto.checkIfTokenFileExists(tokenFilename))
        {
            email = Crypto.readEmailFromStorage(tokenFilename);
            Log.d("CV_Info", "Found token on device");
            return email;
        }
        else
        {
            return "no email found";
        }

    }

    public void setupRobotSpeaker(Context c){

        // The engine initialises asynchronously and onInit runs later, so the language is chosen
        // only then, and only if the device reports Korean as available.
        textToSpeech = new TextToSpeech(c.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status == TextToSpeech.SUCCESS){
                    //Setting speech Language
                    Log.e(TAG, "TTS loaded in wonderfulCV!");
                    if (textToSpeech.isLanguageAvailable(Locale.KOREAN)== TextToSpeech.LANG_AVAILABLE){
                        textToSpeech.setLanguage(Locale.KOREAN);
                    }
                }
                else if (status == TextToSpeech.ERROR){
                    Log.e(TAG,"Couldn't load text to speech!");
                }
            }
        });
        // Built right away with the engine, before onInit has necessarily run.
        robotSpeaker = new Robot_Speaker(textToSpeech);
    }

    public String generateDeviceId(Context c)
    {
        WifiManager wifiManager = (WifiManager) c.getApplicationContext().getSystemService(c.WIFI_SERVICE);
        String mac = wifiManager.getConnectionInfo().getMacAddress();
        String androidId = "" + android.provider.Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The android id's hash fills the high 64 bits (sign-extended from int) and the MAC's hash
        // fills the low 64 bits, so the same pair always gives the same id.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long)mac.hashCode()));
        deviceId = deviceUuid.toString();
        if(deviceId.length() != deviceIdLength)
            Log.e(TAG, "CV_Error: Device ID of unexpected size: " +deviceId.length() + ", expected: " + deviceIdLength);
        return deviceId;
    }

    public  void changeDefaultDNSServer(String newDNSserver, int newDnsPort){
        dnsServer = newDNSserver;
        dnsPort = newDnsPort;
    }


    /**
     * Appends spaces while length <= desired_length, so a shorter string ends one past the target:
     * "abc" with 5 gets three spaces, length 6. A string already longer is returned unchanged.
     */
    public static String padString(String string, int desired_length)
    {
        int size = string.length();
        while(size <=desired_length)
        {
            string += " ";
            size +=1;
        }
        return string;
    }

    /**
     * Replaces attendance_list with the lines of attendance_year_month_day.txt; month must follow
     * the zero-based numbering that saveAttendanceListToStorage writes.
     */
    public void readAttendanceListFromStorage(int year, int month, int day) {
        File root = new File(Environment.getExternalStorageDirectory(), "attendances");
        File attendanceFile = new File(root,"attendance_" + year + "_" + month + "_" + day +  ".txt");
        Log.d(TAG, "CV_Info: Searching attendance file for " + year + "/" +month + "/" + day);
        // Cleared first, so a missing or unreadable file leaves the list empty.
        this.attendance_list.clear();

        if(attendanceFile.exists())
        {
            Log.d(TAG,"CV_Info: Found attendance file for current date");
            FileInputStream is = null;
            try {
                is = new FileInputStream (attendanceFile);
            } catch (Exception e)
            {
                Log.e(TAG, "CV_Error: Could not find attendance file");
            }

            // read attendance list from file
            try{
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String str = " ";

                while (str!=null)
                {

                    str = reader.readLine();
                    if (str == null)
                        break;
                    // Each line is name,arrivalHour,arrivalMinute,departureHour,departureMinute,
                    // so "Kim,9,5,18,30" yields one entry. A name containing a comma gives more
                    // than five fields, and that line is skipped.
                    List<String> info = Arrays.asList(str.split(","));
                    if(info.size()==5){
                        String name = info.get(0);
                        // A non-numeric field throws and ends reading, keeping only the entries
                        // added before that line.
                        int arrivalH = Integer.parseInt(info.get(1));
                        int arrivalM = Integer.parseInt(info.get(2));
                        int departureH = Integer.parseInt(info.get(3));
                        int departureM = Integer.parseInt(info.get(4));

                        Attendance newEntry = new Attendance(name);
                        newEntry.arrivalHour = arrivalH;
                        newEntry.arrivalMinute = arrivalM;
                        newEntry.departureHour = departureH;
                        newEntry.departureMinute = departureM;

                        this.attendance_list.add(newEntry);
                        Log.d(TAG,"CV_Info: Added Attendance information: " + name + "," + arrivalH + "," + arrivalM + "," + departureH + "," + departureM);

                    }
                    else
                    {
                        Log.d(TAG,"CV_Info: Unexpected size for attendance list, Size: " + info.size());
                        Log.d(TAG,"CV_Info: line size: " + str.length());
                    }
                }
            } catch (Exception e)
            {
                Log.e(TAG, "CV_Error: Error while reading from file");
            }
        }
        else
            Log.d(TAG,"CV_Info: Could not find attendance file for current date");
        }





    /**
     * Overwrites today's file with the whole list on each call, in the format
     * readAttendanceListFromStorage parses.
     */
    public void saveAttendanceListToStorage() {
        FileWriter writer = null;
        Log.d(TAG,"CV_Info :  Trying to save attendance list to storage");
        try {
            Calendar now = Calendar.getInstance();   // Gets the current date and time
            int day = now.get(Calendar.DAY_OF_MONTH);       // The current day
            // Calendar.MONTH is zero-based, so in March the file name carries 2.
            int month = now.get(Calendar.MONTH);
            int year = now.get(Calendar.YEAR);


            File root = new File(Environment.getExternalStorageDirectory(), "attendances");
            // Creates the attendances folder on first save so FileWriter can open the file.
            if (!root.exists()) {
                root.mkdirs();
            }
            File filename = new File(root,"attendance_" + year + "_" + month + "_" + day +  ".txt");
            writer = new FileWriter(filename);

            for(int i=0; i < this.attendance_list.size(); i++) {
                writer.append(this.attendance_list.get(i).name);
                writer.append(',');
                writer.append(Integer.toString(this.attendance_list.get(i).arrivalHour));
                writer.append(',');
                writer.append(Integer.toString(this.attendance_list.get(i).arrivalMinute));
                writer.append(',');
                writer.append(Integer.toString(this.attendance_list.get(i).departureHour));
                writer.append(',');
                writer.append(Integer.toString(this.attendance_list.get(i).departureMinute));
                writer.append('\n');
            }
            writer.flush();
            writer.close();

        } catch (Exception e)
        {
           Log.e(TAG, "CV_Error: Error while saving to file: " + e);
        }
        // Logged even when the write failed.
        Log.d("CV_Info", " Saved attendance list to storage");

    }

    /**
     * Builds one DNS query by hand, sends it over UDP and returns the first answer's address as
     * dotted decimal. Throws SocketTimeoutException if no matching reply arrives within 2 s.
     */
    public String queryDNS(String host, String DNSaddress, int DNSport) throws IOException
    {
        InetAddress address = InetAddress.getByName(com.minonix.appcommon.util.AppCommonUtil.localUrl("dns://" + DNSaddress).substring("dns://".length()));

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        // The random id lets isExpectedDnsResponse drop replies that belong to other queries.
        int transactionId = new SecureRandom().nextInt(0x10000);
        dos.writeShort(transactionId);
        dos.writeShort(0x100);
        dos.writeShort(0x1);
        dos.writeShort(0x0);
        dos.writeShort(0x0);
        dos.writeShort(0x0);
        String urlString = host;
        // Each dot-separated label is written as a length byte followed by its UTF-8 bytes, and a
        // zero byte ends the name: "a.bc" becomes 1,'a',2,'b','c',0.
        String[] tokens = urlString.split("\\.");
        for (int i=0; i<tokens.length; i++ )
        {
            byte [] bytEncoded = tokens[i].getBytes("UTF-8");
            dos.writeByte(bytEncoded.length);
            dos.write(bytEncoded);
        }
        dos.writeByte(0);
        dos.writeShort(0x1);
        dos.writeShort(0x1);
        byte[] dnsReq = baos.toByteArray();
        DatagramSocket ds = new DatagramSocket();
        ds.setSoTimeout(2000);


        DatagramPacket dp = new DatagramPacket(dnsReq, dnsReq.length, address,DNSport);
        ds.send(dp);
        Log.d(TAG, "CV_Info : Sending DNS Request package to" + address.getHostAddress() );
        byte[] rData = new byte[1024];
        DatagramPacket rp = new DatagramPacket(rData, rData.length);
        Log.d("CV_Info","Waiting for response from DNS server");
        // One overall deadline applies: after each rejected packet the socket timeout shrinks to
        // the time left, so stray packets cannot stretch the wait past 2 s.
        long deadline = System.currentTimeMillis() + 2000;
        try
        {
            while (true)
            {
                ds.receive(rp);
                if (isExpectedDnsResponse(rp, address, DNSport, transactionId))
                    break;
                // receive shrinks the packet length to the datagram it got, so the length is reset
                // to the full buffer before the next receive.
                Arrays.fill(rData, (byte) 0);
                rp.setLength(rData.length);
                long remaining = deadline - System.currentTimeMillis();
                if (remaining <= 0)
                    throw new SocketTimeoutException();
                ds.setSoTimeout((int) remaining);
            }

        } catch (SocketTimeoutException e)
        {
            Log.d("CV_Info","Failed to contact DNS server - Please check internet connection");
            throw e;
        }

        Log.d("CV_Info","Received response. Package size: " + rp.getLength() + " bytes");

        // Parses from the start of the buffer, assuming the single question is echoed back and the
        // first answer follows right after it.
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(rData));
        System.out.println("Transaction ID: 0x" + String.format("%x", dis.readShort()));
        System.out.println("Flags: 0x" + String.format("%x", dis.readShort()));
        System.out.println("Questions: 0x" + String.format("%x", dis.readShort()));
        System.out.println("Answers RRs: 0x" + String.format("%x", dis.readShort()));
        System.out.println("Authority RRs: 0x" + String.format("%x", dis.readShort()));
        System.out.println("Additional RRs: 0x" + String.format("%x", dis.readShort()));
        int qNameLen = 0;
        // Skips the echoed question name label by label until the zero terminator.
        while ((qNameLen = dis.readByte()) > 0)
        {
            byte[] qName = new byte[qNameLen];
            for (int i = 0; i < qNameLen; i++)
            {
                qName[i] = dis.readByte();
            }
        }
        System.out.println("Record Type: 0x" + String.format("%x", dis.readShort()));
        System.out.println("Class: 0x" + String.format("%x", dis.readShort()));
        // Reads a two-byte field before the answer's type; this layout assumes the answer's name
        // takes exactly two bytes.
        System.out.println("Field: 0x" + String.format("%x", dis.readShort()));
        System.out.println("Type: 0x" + String.format("%x", dis.readShort()));
        System.out.println("Class: 0x" + String.format("%x", dis.readShort()));
        System.out.println("TTL: 0x" + String.format("%x", dis.readInt()));
        // The data length gives the address byte count. Each byte is masked with 0xFF to print
        // 0..255, so bytes -64,-88,1,10 give 192.168.1.10.
        short ip_length = dis.readShort();
        String ip_address = "";
        for (int i=0;i<ip_length -1 ;i++)
        {
            ip_address += String.format("%d", dis.readByte() & (0xFF)) + ".";
        }
        ip_address += String.format("%d", dis.readByte() & (0xFF));

        Log.d("CV_Info", "Address of CV Server:  " + ip_address );
        return ip_address;
    }

    /**
     * Accepts a packet only if it comes from the queried server and port, is at least two bytes
     * long, and its first two bytes read big-endian equal the id: bytes 0x12,0x34 match id 0x1234.
     */
    private static boolean isExpectedDnsResponse(DatagramPacket packet, InetAddress server, int port, int id)
    {
        if (packet.getPort() != port || !server.equals(packet.getAddress()) || packet.getLength() < 2)
            return false;
        byte[] data = packet.getData();
        int offset = packet.getOffset();
        int responseId = ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
        return responseId == id;
    }

}
