/*
 * Stand-in for the planner's SOAP session service, which can't be reached from here: it takes
 * GetData calls at /tstws/Service1.svc (also as a proxied request naming the whole URL), stores
 * each call's devId, mob, stTime, edTime and comments as one tab-separated line in the file, and
 * answers GetDataResult 1 once the line is stored, 0 when stTime or edTime is missing.
 * Run: java stubs/service/GetDataService.java PORT FILE
 */
import com.sun.net.httpserver.HttpServer;

import java.io.FileWriter;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class GetDataService {
  static final String[] FIELDS = {"devId", "mob", "stTime", "edTime", "comments"};

  public static void main(String[] args) throws Exception {
    String file = args[1];
    HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
    server.createContext("/tstws/Service1.svc", exchange -> {
      String result = "0";
      try {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document call = factory.newDocumentBuilder().parse(exchange.getRequestBody());
        String[] values = new String[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
          Node node = call.getElementsByTagNameNS("*", FIELDS[i]).item(0);
          values[i] = node == null ? "" : node.getTextContent();
        }
        if (!values[2].isEmpty() && !values[3].isEmpty()) {
          synchronized (GetDataService.class) {
            try (FileWriter out = new FileWriter(file, StandardCharsets.UTF_8, true)) {
              out.write(String.join("\t", values) + "\n");
            }
          }
          result = "1";
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
          + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
          + "<GetDataResponse xmlns=\"http://tempuri.org/\"><GetDataResult>" + result
          + "</GetDataResult></GetDataResponse></s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
      exchange.sendResponseHeaders(200, reply.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(reply);
      }
    });
    server.start();
    System.out.println("GetData stand-in on port " + args[0] + ", storing to " + file);
  }
}
