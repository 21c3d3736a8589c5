// Stand-in for the ffmpeg wrapper library's runner: runs the machine's own ffmpeg program.
package g.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class j {
    private static final String PROGRAM = "ffmpeg";
    private static j instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private j() {
    }

    public static synchronized j a(Context context) {
        if (instance == null) {
            instance = new j();
        }
        return instance;
    }

    /** Whether `ffmpeg -version` runs and exits with 0. */
    public boolean a() {
        try {
            Process process = new ProcessBuilder(PROGRAM, "-version").redirectErrorStream(true).start();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[4096];
            while (in.read(buffer) != -1) {
                // the version text is not needed, only the exit code
            }
            return process.waitFor() == 0;
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * Runs `ffmpeg args...` on a new thread. The handler hears start first, then each output
     * line, then success (exit 0) or failure with the whole output, then finish.
     */
    public void a(String[] args, d_2 handler) {
        mainHandler.post(() -> {
            handler.a();
            new Thread(() -> run(args, handler), "ffmpeg").start();
        });
    }

    private void run(String[] args, d_2 handler) {
        List<String> command = new ArrayList<>();
        command.add(PROGRAM);
        command.addAll(Arrays.asList(args));
        StringBuilder output = new StringBuilder();
        boolean success;
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                    String outputLine = line;
                    mainHandler.post(() -> handler.b(outputLine));
                }
            }
            success = process.waitFor() == 0;
        } catch (IOException e) {
            output.append(e.getMessage());
            success = false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            success = false;
        }
        String fullOutput = output.toString();
        boolean succeeded = success;
        mainHandler.post(() -> {
            if (succeeded) {
                handler.c(fullOutput);
            } else {
                handler.a(fullOutput);
            }
            handler.b();
        });
    }
}
