package com.sylarel.example;

import java.io.File;
import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;

/**
 * The example's start: the chart server stand-in (stubs/ChartServer.java) on localhost:2002 and
 * embedded Tomcat on localhost:8080 serving example/webapp, whose page finds the tag library by
 * the uri of its descriptor.
 */
public class Start {

  public static void main(String[] args) throws Exception {
    String java = new File(System.getProperty("java.home"), "bin/java").getPath();
    Process standIn = new ProcessBuilder(java, "stubs/ChartServer.java", "2002").inheritIO().start();
    Runtime.getRuntime().addShutdownHook(new Thread(standIn::destroy));
    Tomcat tomcat = serve(new File("example/webapp"), 8080);
    System.out.println("Open http://localhost:8080/ (the stand-in prints each request it gets)");
    tomcat.getServer().await();
  }

  /** Embedded Tomcat serving the webapp in dir on localhost:port (0 for any free port). */
  public static Tomcat serve(File dir, int port) throws Exception {
    Tomcat tomcat = new Tomcat();
    tomcat.setBaseDir(new File("target/tomcat").getAbsolutePath());
    tomcat.setPort(port);
    tomcat.getConnector().setProperty("address", "localhost");
    Context context = tomcat.addWebapp("", dir.getAbsolutePath());
    // The library and its tag library descriptor are on the class path of this class, in
    // target/classes: the webapp loads through it, and Tomcat scans it for the descriptor.
    context.setParentClassLoader(Start.class.getClassLoader());
    ((StandardJarScanner) context.getJarScanner()).setScanAllDirectories(true);
    tomcat.start();
    return tomcat;
  }
}
