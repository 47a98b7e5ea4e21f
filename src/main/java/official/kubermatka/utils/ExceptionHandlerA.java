/*
 * Collects an uncaught exception's stack trace plus device and firmware build fields into one
 * report string, launches an activity with it from the Activity given at construction, and then
 * kills its own process.
 */
package official.kubermatka.utils;

import android.app.Activity;
import official.kubermatka.Activity.DeshBoardActivity;
import android.content.Intent;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Produces the same report as ExceptionHandler and, like it, sends it to DeshBoardActivity under
 * the extra key error.
 */
public class ExceptionHandlerA implements Thread.UncaughtExceptionHandler {
    /**
     * Context for building and starting the report intent; it is held for as long as the handler
     * exists.
     */
    private final Activity myContext;
    private final String LINE_SEPARATOR = "\n";

    public ExceptionHandlerA(Activity context) {
        myContext = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        StringWriter stackTrace = new StringWriter();
        // Printing into a StringWriter captures the whole trace, causes included, as one string.
        exception.printStackTrace(new PrintWriter(stackTrace));
        String errorReport = stackTrace.toString();

        //Print out device information
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String model = Build.MODEL;
        String id = Build.ID;
        String product = Build.PRODUCT;

        StringBuilder stringBuilder = new StringBuilder();
        // This header ends in its own newline, so the LINE_SEPARATOR after it leaves a blank line
        // before the trace.
        stringBuilder.append("************ CAUSE OF ERROR ************\n");
        stringBuilder.append(LINE_SEPARATOR);
        stringBuilder.append(errorReport);
        stringBuilder.append(LINE_SEPARATOR);
        stringBuilder.append("************ DEVICE INFORMATION ***********");
        stringBuilder.append(LINE_SEPARATOR);
        stringBuilder.append("Brand: ");
        stringBuilder.append(brand);
        stringBuilder.append(LINE_SEPARATOR);
        stringBuilder.append("Device: ");
        stringBuilder.append(device);
        stringBuilder.append(LINE_SEPARATOR);
        stringBuilder.append("Model: ");
        stringBuilder.append(model);
        stringBuilder.append(LINE_SEPARATOR);
        stringBuilder.append("Id: ");
        stringBuilder.append(id);
        stringBuilder.append(LINE_SEPARATOR);
        stringBuilder.append("Product: ");
        stringBuilder.append(product);
        stringBuilder.append(LINE_SEPARATOR);
        // A second LINE_SEPARATOR right after the Product line leaves a blank line before the
        // FIRMWARE section.
        stringBuilder.append(LINE_SEPARATOR);
        stringBuilder.append("************ FIRMWARE ************");
        stringBuilder.append(LINE_SEPARATOR);
        stringBuilder.append("SDK: ");
        // Build.VERSION.SDK already holds the API level as a string, so it appends without
        // conversion.
        stringBuilder.append(Build.VERSION.SDK);
        stringBuilder.append(LINE_SEPARATOR);
        stringBuilder.append("Release: ");
        stringBuilder.append(Build.VERSION.RELEASE);
        stringBuilder.append(LINE_SEPARATOR);
        stringBuilder.append("Incremental: ");
        stringBuilder.append(Build.VERSION.INCREMENTAL);
        stringBuilder.append(LINE_SEPARATOR);


        Intent intent = new Intent(myContext, DeshBoardActivity.class);
        intent.putExtra("error", stringBuilder.toString());
        // The start request goes to the system before the kill below; after killProcess nothing in
        // this method would run.
        myContext.startActivity(intent);

        android.os.Process.killProcess(android.os.Process.myPid());
        // Reached only if killProcess has not already ended the process, and then exits with
        // status 10.
        System.exit(10);
    }
}
