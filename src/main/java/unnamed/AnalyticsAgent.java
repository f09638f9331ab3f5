/*
 * Gathers per-session usage statistics and sends them as binary reports by HTTP POST. startSession
 * starts or resumes a session. A new session spawns a thread running run, which restores saved
 * state from a record store or creates a fresh agent id, then posts one report holding device
 * details and every pending session record. On HTTP 200 the records that were sent are dropped and
 * the state is saved. logEvent calls count events and buffer serialized payloads up to fixed caps.
 * pauseSession and endSession turn the session into a pending record and persist it. Caller
 * threads and the upload thread share state through synchronized methods and volatile flags.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.bluetooth.LocalDevice;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class AnalyticsAgent implements Runnable {

   /**
    * POST target for every report built by buildReport.
    */
   private static String endpointUrl = "http://data.flurry.com/aap.do";

   /**
    * Never filled; it stands in when a caller passes null parameters, so serializeEvent always
    * receives a Hashtable.
    */
   private static final Hashtable defaultParams = new Hashtable();

   /**
    * Created eagerly; every public static method delegates to this single object.
    */
   private static final AnalyticsAgent instance = new AnalyticsAgent();

   /**
    * 300000 ms is five minutes. Starting again within this gap after a pause resumes the old
    * session instead of opening a new one.
    */
   private static long sessionTimeout = 300000L;

   private static long sessionOrigin = 0L;

   /**
    * When true, readDeviceId may fall back to the Bluetooth address after the IMEI-style
    * properties.
    */
   private static boolean useBluetoothId = true;

   /**
    * Gates only payload buffering; per-name counts are still kept when it is false.
    */
   private static boolean eventsEnabled = true;

   /**
    * True from initialize until the next closeSession, so repeated starts and closes are ignored.
    */
   private boolean started = false;
   /**
    * Set by the upload thread and read by closeSession on the caller's thread; until it is true no
    * session is finalized or saved.
    */
   private volatile boolean loaded = false;
   /**
    * Ensures only one run invocation uploads at a time.
    */
   private volatile boolean uploading = false;
   private String apiKey;
   private String appVersion;
   /**
    * Time of the last pause, or 0 after endSession. With 0, now minus pausedAt always exceeds the
    * timeout, so the next start is a new session.
    */
   private long pausedAt;
   private String agentId;
   /**
    * False for a new agent. It becomes true after the first successful upload and is persisted, so
    * later reports carry only two device properties.
    */
   private boolean lowDetail;
   private long lastReportTime;
   /**
    * Serialized session records waiting for upload, oldest first: finalizeSession appends, and
    * loadState rebuilds this order.
    */
   private Vector pendingReports;
   /**
    * Snapshot of the records included in the current upload. On success only these are removed,
    * even if finalizeSession appended more during the request.
    */
   private Vector inFlight;
   private long sessionStart;
   /**
    * Stays -1 until finalizeSession computes it.
    */
   private long sessionDuration;
   private String currentEvent;
   private int errorCount;
   /**
    * Maps a truncated event name to a one-element int array that serves as a mutable counter; at
    * most 100 distinct names.
    */
   private Hashtable eventCounts = new Hashtable();
   /**
    * Serialized events for this session, capped at 100 entries and 5000 bytes in total.
    */
   private Vector eventPayloads = new Vector();
   /**
    * Written into the session record; cleared whenever an event payload is dropped because of a
    * cap.
    */
   private boolean complete = true;
   private int payloadBytes = 0;
   private Vector timedEvents = new Vector();

   private AnalyticsAgent() {
   }

   /**
    * Only the argument check can throw to the caller; anything thrown by initialize is swallowed.
    */
   public static void startSession(MIDlet midlet, String apiKey) {
      if(midlet == null || apiKey == null || apiKey.length() == 0) {
         throw new IllegalArgumentException("MIDlet and api key are required");
      } else {
         try {
            instance.initialize(midlet, apiKey);
         } catch (Throwable ignored) {
         }
      }
   }

   /**
    * Records the pause time, so a start within sessionTimeout resumes this session.
    */
   public static void pauseSession() {
      try {
         instance.closeSession(true);
      } catch (Throwable ignored) {
      }
   }

   /**
    * Sets pausedAt to 0, so the next start always opens a new session.
    */
   public static void endSession() {
      try {
         instance.closeSession(false);
      } catch (Throwable ignored) {
      }
   }

   public static void logEvent(String name) {
      logEventWithParams(name, null);
   }

   public static void logEventWithParams(String name, Hashtable params) {
      try {
         instance.recordEvent(name, params);
      } catch (Throwable ignored) {
      }
   }

   /**
    * The version is read from the application descriptor only once per process; a missing property
    * becomes "Unknown".
    */
   private synchronized void initialize(MIDlet midlet, String apiKey) {
      if(!this.started) {
         this.started = true;
         this.apiKey = apiKey;
         if(this.appVersion == null) {
            String version = midlet.getAppProperty("MIDlet-Version");
            this.appVersion = version != null?version:"Unknown";
         }

         long now = System.currentTimeMillis();
         // Example: paused at 1,000,000 ms and restarted at 1,200,000 gives a gap of 200,000,
         // which is within 300,000, so the session resumes. A restart at 1,400,000 starts a new
         // session instead.
         if(now - this.pausedAt > sessionTimeout) {
            this.sessionStart = now;
            this.sessionDuration = -1L;
            this.currentEvent = "";
            this.eventCounts.clear();
            this.eventPayloads.removeAllElements();
            this.complete = true;
            this.payloadBytes = 0;
            this.errorCount = 0;
            this.timedEvents.removeAllElements();
            // The loading and upload thread is started only for new sessions.
            new Thread(this).start();
         } else {
            // resuming within the timeout continues the last stored session
            this.pendingReports.removeElementAt(this.pendingReports.size() - 1);
         }

      }
   }

   /**
    * A null or empty name becomes "" through truncateKey and is ignored completely.
    */
   private synchronized void recordEvent(String name, Hashtable params) {
      String shortName = truncateKey(name);
      if(shortName.length() != 0) {
         int[] count = (int[])this.eventCounts.get(shortName);
         if(count == null) {
            // The 101st distinct name is not counted, but its payload can still be buffered below.
            if(this.eventCounts.size() < 100) {
               count = new int[]{1};
               this.eventCounts.put(shortName, count);
            }
         } else {
            ++count[0];
         }

         byte[] data;
         if(eventsEnabled && this.eventPayloads.size() < 100 && this.payloadBytes < 5000) {
            if(params == null) {
               params = defaultParams;
            }

            // Events with more than 10 parameters are skipped without touching complete.
            if(params.size() <= 10) {
               data = serializeEvent(shortName, params);
               // Example: with payloadBytes at 4900 and a 150-byte event, 5050 exceeds 5000.
               // payloadBytes is then pinned to 5000, and the < 5000 test above rejects every
               // later event.
               if(data.length + this.payloadBytes <= 5000) {
                  this.eventPayloads.addElement(data);
                  this.payloadBytes += data.length;
               } else {
                  this.payloadBytes = 5000;
                  this.complete = false;
               }
            }
         } else {
            this.complete = false;
         }
      }

   }

   /**
    * Layout: UTF name, short pair count, then UTF key and UTF value for each pair, each cut to 255
    * chars. A non-String entry is written as an empty pair, so the count still matches. An
    * IOException yields an empty array.
    */
   private static byte[] serializeEvent(String name, Hashtable params) {
      try {
         ByteArrayOutputStream data = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(data);
         out.writeUTF(name);
         out.writeShort(params.size());
         Enumeration keys = params.keys();

         while(keys.hasMoreElements()) {
            String key;
            String value;
            try {
               key = (String)keys.nextElement();
               value = (String)params.get(key);
            } catch (ClassCastException e) {
               key = "";
               value = "";
            }

            out.writeUTF(truncateKey(key));
            out.writeUTF(truncateKey(value));
         }

         out.close();
         return data.toByteArray();
      } catch (IOException e) {
         return new byte[0];
      }
   }

   /**
    * Preference order: the first listed system property of at least 8 chars, prefixed "IMEI"; then
    * the Bluetooth address, excluding one fixed value; then IMSI. The last resort is "ID" plus the
    * current time in hex, which differs on each call.
    */
   static String readDeviceId() {
      // The trailing comma is required, because splitCsv emits only items that a comma follows.
      Enumeration keys = splitCsv("IMEI,phone.imei,com.nokia.IMEI,com.nokia.mid.imei,com.sonyericsson.imei,com.motorola.IMEI,com.samsung.imei,com.siemens.imei,");

      String value;
      while(keys.hasMoreElements()) {
         value = (String)keys.nextElement();
         value = System.getProperty(value);
         if(value != null && value.length() >= 8) {
            return "IMEI" + value;
         }
      }

      if(useBluetoothId && isClassAvailable("javax.bluetooth.LocalDevice")) {
         try {
            String address = LocalDevice.getLocalDevice().getBluetoothAddress();
            if(address != null && address.length() >= 8 && !address.equals("012345678900")) {
               return "BT" + address;
            }
         } catch (Exception e) {
         } catch (Throwable t) {
         }
      }

      value = System.getProperty("IMSI");
      return value != null && value.length() >= 8?"IMSI" + value:"ID" + Long.toString(System.currentTimeMillis(), 16);
   }

   /**
    * Appends name and value as a pair, and only for non-empty properties, so the vector keeps
    * alternating key and value entries.
    */
   private static void addProperty(Vector out, String name) {
      String value = System.getProperty(name);
      if(value != null && value.length() > 0) {
         out.addElement(name);
         out.addElement(value);
      }

   }

   /**
    * Returns a flat list of alternating keys and values. Low detail adds just model and platform.
    * Full detail adds memory, record store space, the listed properties and whether each optional
    * API class is present.
    */
   private Vector collectDeviceInfo() {
      Vector info = new Vector();
      Enumeration keys;
      if(this.lowDetail) {
         addProperty(info, "device.model");
         addProperty(info, "microedition.platform");
      } else {
         info.addElement("runtime.total.memory");
         info.addElement(Long.toString(Runtime.getRuntime().totalMemory()));
         info.addElement("storage.available");
         info.addElement(Integer.toString(getAvailableStorage()));
         keys = splitCsv("audio.encodings,bluetooth.api.version,CellID,CHAPI-Version,com.nokia.mid.cellid,com.nokia.mid.countrycode,com.nokia.mid.networkid,com.nokia.network.access,com.sonyericsson.net.cellid,com.sonyericsson.net.lac,com.sonyericsson.net.mcc,commports.maxbaudrate,default.timezone,device.model,device.software.version,fileconn.dir.memorycard,fileconn.dir.memorycard.name,fileconn.dir.photos,fileconn.dir.photos.name,fileconn.dir.private,fileconn.dir.tones,fileconn.dir.tones.name,fileconn.dir.videos,fileconn.dir.videos.name,IMEI,IMSI,microedition.chapi.version,microedition.commports,microedition.configuration,microedition.encoding,microedition.global.version,microedition.hostname,microedition.io.file.FileConnection.version,microedition.jtwi.version,microedition.locale,microedition.location.version,microedition.m3g.version,microedition.media.version,microedition.pim.version,microedition.platform,microedition.profiles,microedition.sip.version,microedition.smartcardslots,microedition.timezone,MSISDN,phone.cid,streamable.contents,supports.audio.capture,supports.mixing,supports.recording,supports.video.capture,video.encodings,video.snapshot.encodings,wireless.messaging.sms.smsc,wireless.messaging.mms.mmsc,");

         while(keys.hasMoreElements()) {
            String name = (String)keys.nextElement();
            addProperty(info, name);
         }

         keys = splitCsv("javax.bluetooth.LocalDevice,javax.microedition.content.ContentHandler,javax.microedition.global.ResourceManager,javax.microedition.io.SocketConnection,javax.microedition.io.file.FileConnection,javax.microedition.location.Location,javax.microedition.media.control.VideoControl,javax.microedition.media.control.RecordControl,javax.microedition.payment.TransactionModule,javax.microedition.pim.PIM,javax.microedition.sip.SipConnection,javax.microedition.sip.SipServerConnection,javax.obex.Operation,javax.wireless.messaging.MessageConnection,javax.wireless.messaging.TextMessage,javax.wireless.messaging.MultipartMessage,");

         while(keys.hasMoreElements()) {
            String className = (String)keys.nextElement();
            info.addElement(className);
            info.addElement(isClassAvailable(className)?"true":"false");
         }
      }

      return info;
   }

   /**
    * Catches every Throwable, including errors raised while loading or initialising a class, so
    * probing never propagates a failure.
    */
   private static boolean isClassAvailable(String name) {
      try {
         Class.forName(name);
         return true;
      } catch (ClassNotFoundException e) {
      } catch (Exception e) {
      } catch (Error e) {
      } catch (Throwable t) {
      }

      return false;
   }

   /**
    * Report layout: three header shorts, current time, API key, version, agent id, last report
    * time, session start, device pair count and strings, then the record count and the raw
    * records. The records carry no length prefix here.
    */
   private synchronized byte[] buildReport() throws IOException {
      ByteArrayOutputStream data = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(data);
      out.writeShort(5);
      out.writeShort(5);
      out.writeShort(8);
      out.writeLong(System.currentTimeMillis());
      out.writeUTF(this.apiKey);
      out.writeUTF(this.appVersion);
      out.writeUTF(this.agentId);
      out.writeLong(this.lastReportTime);
      out.writeLong(this.sessionStart);
      Vector devices = this.collectDeviceInfo();
      out.writeShort(devices.size() / 2);

      Enumeration reports;
      for(reports = devices.elements(); reports.hasMoreElements(); out.writeUTF((String)reports.nextElement())) {
         ;
      }

      int count = this.pendingReports.size();
      out.writeShort(count);
      this.inFlight = new Vector(count);
      reports = this.pendingReports.elements();

      while(reports.hasMoreElements()) {
         byte[] report = (byte[])reports.nextElement();
         out.write(report);
         this.inFlight.addElement(report);
      }

      return data.toByteArray();
   }

   /**
    * Returns true only for response 200; any other code leaves pendingReports untouched. inFlight
    * is cleared either way. Exceptions are rethrown unchecked and end up in run's catch.
    */
   private boolean upload(byte[] payload) {
      boolean success = false;

      try {
         HttpConnection connection = (HttpConnection)Connector.open(endpointUrl, Connector.WRITE, true);

         try {
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setRequestProperty("Content-Length", Integer.toString(payload.length));
            connection.setRequestProperty("Connection", "close");
            OutputStream out = connection.openOutputStream();
            out.write(payload);
            out.flush();
            out.close();
            int response = connection.getResponseCode();
            synchronized(this) {
               if(response == 200) {
                  this.lowDetail = true;
                  Enumeration sent = this.inFlight.elements();

                  while(sent.hasMoreElements()) {
                     this.pendingReports.removeElement(sent.nextElement());
                  }

                  success = true;
               }

               this.inFlight = null;
            }
         } finally {
            connection.close();
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }

      return success;
   }

   /**
    * run has already consumed the leading marker. A version below 2 or a different API key leaves
    * loaded false, so run builds fresh state instead.
    */
   private synchronized void loadState(DataInputStream in) throws IOException {
      int version = in.readUnsignedShort();
      if(version >= 2) {
         String key = in.readUTF();
         if(key.equals(this.apiKey)) {
            this.agentId = in.readUTF();
            this.lowDetail = in.readBoolean();
            this.lastReportTime = in.readLong();
            this.pendingReports = new Vector();

            for(int length = in.readUnsignedShort(); length != 0; length = in.readUnsignedShort()) {
               byte[] report = new byte[length];
               in.readFully(report);
               // Inserting at the front reverses buildState's newest-first order back to
               // oldest-first.
               this.pendingReports.insertElementAt(report, 0);
            }

            this.loaded = true;
         }
      }
   }

   /**
    * Writes the marker, version 2, identity fields, then length-prefixed records and a zero
    * terminator. Older records that do not fit within 16384 bytes are dropped.
    */
   private synchronized byte[] buildState() {
      try {
         ByteArrayOutputStream buffer = new ByteArrayOutputStream(16384);
         DataOutputStream out = new DataOutputStream(buffer);
         out.writeShort(0xB5FA);
         out.writeShort(2);
         out.writeUTF(this.apiKey);
         out.writeUTF(this.agentId);
         out.writeBoolean(this.lowDetail);
         out.writeLong(this.lastReportTime);

         // newest reports first, as many as fit in one record
         for(int i = this.pendingReports.size() - 1; i >= 0; --i) {
            byte[] report = (byte[])this.pendingReports.elementAt(i);
            int length = report.length;
            // Example: with 16,000 bytes already buffered, a 500-byte report needs 16,504, which
            // is more than 16,384, so it and every older report are left out.
            if(length + buffer.size() + 4 > 16384) { // its length and the closing 0
               break;
            }

            out.writeShort(length);
            out.write(report);
         }

         out.writeShort(0);
         return buffer.toByteArray();
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * The state is padded to a fixed 16384 bytes; loadState stops at the zero terminator, so the
    * padding is never read. Record id 1 is the first record added to a new store.
    */
   private void saveState() throws RecordStoreException {
      byte[] state = this.buildState();
      byte[] data = new byte[16384];
      System.arraycopy(state, 0, data, 0, state.length);
      RecordStore rs = RecordStore.openRecordStore("flurry.sdk.agent", true);
      try {
         if(rs.getNumRecords() == 0) {
            rs.addRecord(data, 0, data.length);
         } else {
            rs.setRecord(1, data, 0, data.length);
         }
      } finally {
         rs.closeRecordStore();
      }
   }

   /**
    * Opening with create set to true makes the store if it is absent; any failure reports 0.
    */
   private static int getAvailableStorage() {
      int available = 0;

      try {
         RecordStore store = RecordStore.openRecordStore("flurry.sdk.agent", true);
         available = store.getSizeAvailable();
         store.closeRecordStore();
      } catch (RecordStoreException e) {
      }

      return available;
   }

   /**
    * Session record: version, start, duration, current event, a false flag, name and count pairs,
    * event payloads, the complete flag, an int 0 and the timed-event entries. It is appended to
    * pendingReports for the next upload.
    */
   private synchronized void finalizeSession() throws IOException {
      this.sessionDuration = System.currentTimeMillis() - this.sessionStart;
      ByteArrayOutputStream data = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(data);
      out.writeUTF(this.appVersion);
      out.writeLong(this.sessionStart);
      out.writeLong(this.sessionDuration);
      out.writeUTF(this.currentEvent);
      out.writeBoolean(false);
      out.writeShort(this.eventCounts.size());

      Enumeration iterator;
      Object count;
      // The loop's update step writes the count after the body writes the name, so each entry is a
      // UTF name followed by an int.
      for(iterator = this.eventCounts.keys(); iterator.hasMoreElements(); out.writeInt(((int[])count)[0])) {
         String name = (String)iterator.nextElement();
         count = this.eventCounts.get(name);
         out.writeUTF(name);
      }

      out.writeShort(this.eventPayloads.size());

      for(iterator = this.eventPayloads.elements(); iterator.hasMoreElements(); out.write((byte[])iterator.nextElement())) {
         ;
      }

      out.writeBoolean(this.complete);
      out.writeInt(0);
      out.writeShort(this.timedEvents.size());

      Object[] event;
      for(iterator = this.timedEvents.elements(); iterator.hasMoreElements(); out.writeUTF((String)event[3])) {
         event = (Object[])iterator.nextElement();
         out.writeLong(((Long)event[0]).longValue());
         out.writeUTF((String)event[1]);
         out.writeUTF((String)event[2]);
      }

      this.pendingReports.addElement(data.toByteArray());
   }

   /**
    * Loads the persisted state once, then performs at most one upload. A record with the wrong
    * marker deletes the store. Any failure while loading falls through to fresh state with a new
    * device id.
    */
   public final void run() {
      boolean isUploading = false;

      try {
         if(!this.loaded) {
            try {
               RecordStore store = RecordStore.openRecordStore("flurry.sdk.agent", true);
               byte[] record = null;
               if(store.getNumRecords() > 0) {
                  record = store.getRecord(1);
               }

               store.closeRecordStore();
               if(record != null) {
                  DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
                  if(in.readUnsignedShort() == 0xB5FA) {
                     this.loadState(in);
                  } else {
                     RecordStore.deleteRecordStore("flurry.sdk.agent");
                  }
               }
            } catch (Throwable t) {
            }

            if(!this.loaded) {
               synchronized(this) {
                  this.lowDetail = false;
                  // A fresh agent's last report time starts at the current session start.
                  this.lastReportTime = this.sessionStart;
                  this.agentId = readDeviceId();
                  this.pendingReports = new Vector();
                  this.loaded = true;
               }
            }
         }

         // Test-and-set under the lock, so a second concurrent run skips the upload.
         synchronized(this) {
            if(!this.uploading) {
               this.uploading = true;
               isUploading = true;
            }
         }

         if(isUploading) {
            if(0L > 0L) {
               Thread.sleep(0L);
            }

            // State is saved only after a successful upload, so the stored pending list reflects
            // what was removed.
            if(this.upload(this.buildReport())) {
               this.saveState();
            }
         }
      } catch (Throwable t) {
      }

      // Only the thread that claimed the flag releases it.
      if(isUploading) {
         this.uploading = false;
      }

   }

   /**
    * Only the first close after a start finalizes. If the upload thread has not loaded state yet,
    * nothing is recorded or saved for the session.
    */
   private void closeSession(boolean pauseOnly) throws IOException, RecordStoreException {
      boolean finalize = false;
      synchronized(this) {
         if(this.started) {
            finalize = true;
            this.started = false;
            this.pausedAt = pauseOnly?System.currentTimeMillis():0L;
         }
      }

      if(finalize && this.loaded) {
         this.finalizeSession();
         this.saveState();
      }

   }

   /**
    * Only substrings followed by a comma are returned and any text after the last comma is
    * dropped. For example "a,,b," yields "a", "" and "b".
    */
   private static Enumeration splitCsv(String csv) {
      Vector result = new Vector();
      int start = 0;

      while(true) {
         int end = csv.indexOf(',', start);
         if(end < 0) {
            return result.elements();
         }

         result.addElement(csv.substring(start, end));
         start = end + 1;
      }
   }

   /**
    * Maps null to "" and cuts longer strings to their first 255 chars.
    */
   private static String truncateKey(String key) {
      return key == null?"":(key.length() <= 255?key:key.substring(0, 255));
   }

   /**
    * Erasure makes the cast unchecked, so a checked Throwable can be thrown without being
    * declared. The return type lets callers write throw sneakyThrow(t).
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
      throw (T) t;
   }
}
