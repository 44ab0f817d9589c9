package com.drateno.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.stub.OpsStubServer;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Plays the Unity engine under Robolectric: the app starts from the manifest, HostActivity sets the
 * SDK up (with the OPS stand-in server at the config's ops_server_url), then each line of the calls file (-Dcalls=FILE) is called the way Unity's AndroidJavaObject
 * does it: "Class|method|arg|arg...", the class in com.drateno.sdk.unity, string arguments,
 * getInstance() first for instance methods. Each return value and each message sent back is printed.
 * Native graphics, as on a device: the legacy decoder makes a bitmap even for a file that can't be read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleHost {

	private static final int WAIT_STEPS = Integer.getInteger("wait.steps", 40);

	@Test
	public void run() throws Exception {
		OpsStubServer.start(URI.create(Yodo1GameUtils.getConfigParameter("ops_server_url")).getPort());
		ActivityController<HostActivity> host = Robolectric.buildActivity(HostActivity.class).setup();
		settle();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] parts = line.trim().split("\\|", -1);
			String[] args = Arrays.copyOfRange(parts, 2, parts.length);
			System.out.println("> " + line.trim());
			try {
				System.out.println("= " + call(parts[0], parts[1], args));
			} catch (Exception e) {
				System.out.println("! " + (e.getCause() != null ? e.getCause() : e));
			}
			settle();
		}
		host.pause().stop().destroy();
		OpsStubServer.stop();
	}

	/** Runs what the main looper holds and waits a bounded time for replies from other threads. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < WAIT_STEPS; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	private static Object call(String className, String methodName, String[] args) throws Exception {
		Class<?> cls = Class.forName("com.drateno.sdk.unity." + className);
		for (Method method : cls.getMethods()) {
			if (method.getName().equals(methodName) && method.getParameterCount() == args.length) {
				Object[] values = new Object[args.length];
				for (int i = 0; i < args.length; i++) {
					Class<?> type = method.getParameterTypes()[i];
					values[i] = type == int.class ? Integer.valueOf(args[i])
							: type == long.class ? Long.valueOf(args[i]) : args[i];
				}
				Object target = Modifier.isStatic(method.getModifiers()) ? null
						: cls.getMethod("getInstance").invoke(null);
				return method.invoke(target, values);
			}
		}
		throw new NoSuchMethodException(className + "." + methodName + " with " + args.length + " arguments");
	}
}
