/*
 * Turns an uncaught exception into a text report of the stack trace, device build fields and
 * firmware version, hands that report to DeshBoardActivity in the intent extra error, and then
 * ends the app's process. The Activity passed at construction serves as the context both to build
 * and to start that intent.
 */
package official.kubermatka.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;

import official.kubermatka.Activity.DeshBoardActivity;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Kept for the handler's lifetime and used to start DeshBoardActivity when an exception
     * reaches this handler.
     */
    private final Activity myContext;
    private final String LINE_SEPARATOR = "\n";

    public ExceptionHandler(Activity context) {
        myContext = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        StringWriter stackTrace = new StringWriter();
        // Printing into a StringWriter captures the full trace, including any cause chain, as one
        // string.
        exception.printStackTrace(new PrintWriter(stackTrace));
        String errorReport = stackTrace.toString();

        //Print out device information
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String model = Build.MODEL;
        String id = Build.ID;
        String product = Build.PRODUCT;

        StringBuilder stringBuilder = new StringBuilder();
        // The header already ends in a newline, so the extra LINE_SEPARATOR leaves a blank line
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
        stringBuilder.append(LINE_SEPARATOR);
        stringBuilder.append("************ FIRMWARE ************");
        stringBuilder.append(LINE_SEPARATOR);
        stringBuilder.append("SDK: ");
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
        // startActivity only hands the request to the system, so it has to be issued before the
        // process is killed below.
        myContext.startActivity(intent);

        android.os.Process.killProcess(android.os.Process.myPid());
        // Reached only if killProcess has not already ended the process, and then exits with
        // status 10.
        System.exit(10);
    }
}
