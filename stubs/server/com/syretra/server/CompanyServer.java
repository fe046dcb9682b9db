/*
 * Stand-in for the company's mobile server (ServerConfig.SERVER_URL + the endpoints in ApiList.APIs),
 * which cannot be had here. A small HTTP server (JDK com.sun.net.httpserver + Gson) holding drivers,
 * vehicles, assigned and completed jobs and the static lists, loaded from seed.json beside this class.
 * It reads the JSON the app builds ({"request":{...}}) and replies
 * {"response":{"status":[{"statusCode","message","action"}], ...}}: "200" on success, else another code
 * with a message for the driver. A sent job moves from assigned to completed; log-offs, location
 * updates and job transactions are recorded.
 * Alone: java com.syretra.server.CompanyServer <port>. In-process: CompanyServer.start(0), getUrl(), stop().
 */
package com.syretra.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CompanyServer {
    public static final String PATH = "/mobile/";
    private static CompanyServer shared;

    private final HttpServer mHttpServer;
    private JsonObject mStaticData;
    private List<JsonObject> mDrivers;
    private List<JsonObject> mVehicles;
    private List<JsonObject> mAssignedJobs;
    private List<JsonObject> mCompletedJobs;
    private final List<JsonObject> mTransactions = new ArrayList<>();
    private final List<JsonObject> mLocations = new ArrayList<>();
    private final List<JsonObject> mLogOffs = new ArrayList<>();
    private final List<JsonObject> mLogins = new ArrayList<>();
    private final Map<String, String> mLastLogins = new HashMap<>();

    private CompanyServer(int port) throws IOException {
        reset();
        mHttpServer = HttpServer.create(new InetSocketAddress(port), 0);
        mHttpServer.createContext(PATH, this::handle);
        mHttpServer.start();
    }

    /** Starts a server on the port (0 picks a free one), holding the seed data. */
    public static CompanyServer start(int port) throws IOException {
        return new CompanyServer(port);
    }

    /**
     * One server for a whole test run: the app's ServerConfig reads syretra.server.url once, so the
     * first call starts it on a free port and sets that property to its URL.
     */
    public static synchronized CompanyServer shared() throws IOException {
        if (shared == null) {
            shared = start(0);
            System.setProperty("syretra.server.url", shared.getUrl());
        }
        return shared;
    }

    public static void main(String[] args) throws IOException {
        CompanyServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Company server at " + server.getUrl());
    }

    public void stop() {
        mHttpServer.stop(0);
    }

    public int getPort() {
        return mHttpServer.getAddress().getPort();
    }

    public String getUrl() {
        return "http://localhost:" + getPort() + PATH;
    }

    /** Back to the seed data, with nothing recorded. */
    public synchronized void reset() {
        InputStream in = CompanyServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json is not on the classpath beside CompanyServer");
        }
        JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        mStaticData = seed.getAsJsonObject("staticData");
        mDrivers = list(seed.getAsJsonArray("drivers"));
        mVehicles = list(seed.getAsJsonArray("vehicles"));
        mAssignedJobs = list(seed.getAsJsonArray("assignedJobs"));
        mCompletedJobs = list(seed.getAsJsonArray("completedJobs"));
        mTransactions.clear();
        mLocations.clear();
        mLogOffs.clear();
        mLogins.clear();
        mLastLogins.clear();
    }

    /** The jobDetails entries of every accepted jobtransaction, in order. */
    public synchronized List<JsonObject> getTransactions() {
        return new ArrayList<>(mTransactions);
    }

    /** The deviceTrackDetails entries of every updatedevicelocation, in order. */
    public synchronized List<JsonObject> getLocations() {
        return new ArrayList<>(mLocations);
    }

    /** The driverDetails entries of every logOff, in order. */
    public synchronized List<JsonObject> getLogOffs() {
        return new ArrayList<>(mLogOffs);
    }

    /** The request of every accepted loginwithmap, in order. */
    public synchronized List<JsonObject> getLogins() {
        return new ArrayList<>(mLogins);
    }

    /** The office cancels a job: it is no longer assigned to anyone. False when no such job is assigned. */
    public synchronized boolean cancelJob(String jobId) {
        boolean removed = false;
        for (Iterator<JsonObject> it = mAssignedJobs.iterator(); it.hasNext(); ) {
            if (text(it.next(), "jobId").equals(jobId)) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            String body = read(exchange.getRequestBody());
            JsonObject request = new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("request");
            if (request == null) {
                reply = failure("400", "The request has no \"request\" object.");
            } else {
                reply = answer(exchange.getRequestURI().getPath().substring(PATH.length()), request);
            }
        } catch (RuntimeException e) {
            reply = failure("400", "The request could not be read: " + e.getMessage());
        }
        JsonObject status = reply.getAsJsonArray("status").get(0).getAsJsonObject();
        JsonObject envelope = new JsonObject();
        envelope.add("response", reply);
        byte[] bytes = envelope.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(Integer.parseInt(text(status, "statusCode")), bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private synchronized JsonObject answer(String endpoint, JsonObject request) {
        switch (endpoint) {
            case "getstaticdata":
                return staticData();
            case "loginwithmap":
                return login(request);
            case "newassignedjobs":
                return jobs(request, mAssignedJobs, "No jobs are assigned to you.");
            case "completedjobs":
                return jobs(request, mCompletedJobs, "No completed jobs.");
            case "jobtransaction":
                return jobTransaction(request);
            case "logOff":
                return record(request, "driverDetails", mLogOffs, "Logged off.");
            case "updatedevicelocation":
                return record(request, "deviceTrackDetails", mLocations, "Location updated.");
            default:
                return failure("404", "Unknown service " + endpoint + ".");
        }
    }

    private JsonObject staticData() {
        JsonObject reply = success("Static data.");
        for (Map.Entry<String, JsonElement> entry : mStaticData.entrySet()) {
            reply.add(entry.getKey(), entry.getValue().deepCopy());
        }
        return reply;
    }

    /**
     * driverDetails {userName, password, registrationId}, vehicleDetails [{vehicleId}],
     * deviceDetails [{deviceModel, regDate, macId}], deviceTrackDetails [{..., CurrentLogin}].
     */
    private JsonObject login(JsonObject request) {
        JsonObject driverIn = request.getAsJsonObject("driverDetails");
        JsonObject driver = find(mDrivers, "username", text(driverIn, "userName"));
        if (driver == null || !text(driver, "password").equals(text(driverIn, "password"))) {
            return failure("401", "Invalid user name or password.");
        }
        String vehicleId = text(first(request, "vehicleDetails"), "vehicleId");
        JsonObject vehicle = find(mVehicles, "vehicleId", vehicleId);
        if (vehicle == null) {
            return failure("404", "Vehicle " + vehicleId + " is not registered.");
        }
        String driverId = text(driver, "driverId");
        JsonObject deviceIn = first(request, "deviceDetails");
        JsonObject trackIn = first(request, "deviceTrackDetails");

        JsonObject reply = success("Login successful.");
        JsonObject header = new JsonObject();
        header.addProperty("functionId", "Login and Map Device");
        header.addProperty("Action", "");
        reply.add("msgHeader", array(header));
        JsonObject driverOut = driver.deepCopy();
        driverOut.remove("password");
        reply.add("driverDetails", driverOut);
        reply.add("vehicleDetails", array(vehicle.deepCopy()));
        JsonObject device = new JsonObject();
        device.addProperty("macId", text(deviceIn, "macId"));
        device.addProperty("deviceModel", text(deviceIn, "deviceModel"));
        device.addProperty("regDate", text(deviceIn, "regDate"));
        device.addProperty("status", "Mapped");
        reply.add("deviceDetails", device);
        JsonObject track = new JsonObject();
        track.addProperty("deviceId", text(deviceIn, "macId"));
        track.addProperty("lastLogin", mLastLogins.containsKey(driverId) ? mLastLogins.get(driverId) : "");
        track.addProperty("CurrentLogin", text(trackIn, "CurrentLogin"));
        track.addProperty("geolatitude", text(trackIn, "geolatitude"));
        track.addProperty("geolongitude", text(trackIn, "geolongitude"));
        track.addProperty("deviceModel", text(trackIn, "deviceModel"));
        track.addProperty("retLocationTime", text(trackIn, "retLocationTime"));
        reply.add("deviceTrackDetails", track);
        JsonObject vehicleTrack = new JsonObject();
        vehicleTrack.addProperty("vehicleId", text(vehicle, "vehicleId"));
        vehicleTrack.addProperty("driverId", driverId);
        vehicleTrack.addProperty("pickDate", text(deviceIn, "regDate"));
        vehicleTrack.addProperty("Status", "Mapped");
        reply.add("vehicleTrackDetails", vehicleTrack);
        mLastLogins.put(driverId, text(trackIn, "CurrentLogin"));
        mLogins.add(request.deepCopy());
        return reply;
    }

    /** jobDetails {driverId, deviceMacId, vehicleId}: that driver's jobs from the list. */
    private JsonObject jobs(JsonObject request, List<JsonObject> jobs, String noneMessage) {
        String driverId = text(request.getAsJsonObject("jobDetails"), "driverId");
        if (find(mDrivers, "driverId", driverId) == null) {
            return failure("404", "Unknown driver \"" + driverId + "\".");
        }
        JsonArray driverJobs = new JsonArray();
        for (JsonObject job : jobs) {
            if (text(job, "driverId").equals(driverId)) {
                driverJobs.add(job.deepCopy());
            }
        }
        JsonObject reply = success(driverJobs.size() == 0 ? noneMessage : driverJobs.size() + " job(s).");
        reply.add("jobDetails", driverJobs);
        return reply;
    }

    /**
     * jobDetails [{jobId, jobSeq, consignmentNo, arriveTime, departTime, senderName, ...}]: each
     * job must still be assigned; all of them then move to completed with what was sent.
     */
    private JsonObject jobTransaction(JsonObject request) {
        JsonArray sent = request.getAsJsonArray("jobDetails");
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonElement element : sent) {
            JsonObject entry = element.getAsJsonObject();
            JsonObject job = null;
            for (JsonObject assigned : mAssignedJobs) {
                if (text(assigned, "jobId").equals(text(entry, "jobId"))
                        && text(assigned, "jobSeq").equals(text(entry, "jobSeq"))
                        && text(assigned, "consignmentNo").equals(text(entry, "consignmentNo"))) {
                    job = assigned;
                }
            }
            if (job == null) {
                return failure("404", "Job " + text(entry, "jobId") + " is not assigned, or was already sent.");
            }
            jobs.add(job);
        }
        for (int i = 0; i < jobs.size(); i++) {
            JsonObject entry = sent.get(i).getAsJsonObject();
            JsonObject completed = jobs.get(i).deepCopy();
            for (Map.Entry<String, JsonElement> field : entry.entrySet()) {
                completed.add(field.getKey(), field.getValue().deepCopy());
            }
            completed.addProperty("jobStatus", "Completed");
            mAssignedJobs.remove(jobs.get(i));
            mCompletedJobs.add(completed);
            mTransactions.add(entry.deepCopy());
        }
        return success("Job details saved.");
    }

    /** logOff and updatedevicelocation: keeps each entry of the array sent under key, for a known driver. */
    private JsonObject record(JsonObject request, String key, List<JsonObject> into, String message) {
        List<JsonObject> entries = list(request.getAsJsonArray(key));
        for (JsonObject entry : entries) {
            if (find(mDrivers, "driverId", text(entry, "driverId")) == null) {
                return failure("404", "Unknown driver \"" + text(entry, "driverId") + "\".");
            }
        }
        into.addAll(entries);
        return success(message);
    }

    private static JsonObject success(String message) {
        return failure("200", message);
    }

    /** A reply holding only its status; any code but "200" is a failure. */
    private static JsonObject failure(String code, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("statusCode", code);
        status.addProperty("message", message);
        status.addProperty("action", "");
        JsonObject reply = new JsonObject();
        reply.add("status", array(status));
        return reply;
    }

    private static JsonArray array(JsonObject item) {
        JsonArray array = new JsonArray();
        array.add(item);
        return array;
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(element.getAsJsonObject().deepCopy());
        }
        return list;
    }

    /** The first object of the array under key, or null. */
    private static JsonObject first(JsonObject request, String key) {
        JsonArray array = request.getAsJsonArray(key);
        return array == null || array.size() == 0 ? null : array.get(0).getAsJsonObject();
    }

    /** Matches ignoring case (user names, vehicle ids as typed). */
    private static JsonObject find(List<JsonObject> items, String key, String value) {
        for (JsonObject item : items) {
            if (!value.isEmpty() && text(item, key).equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }

    /** The value under key as text, "" when absent. */
    private static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int count; (count = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, count);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
