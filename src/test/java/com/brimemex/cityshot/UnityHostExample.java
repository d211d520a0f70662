package com.brimemex.cityshot;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// Does the game's part: starts the app, then calls JasperSDKManager as Unity's scripts do, a line of the file named by
// -Dcalls a call ("Method arg..."; the last argument takes the rest of the line), or prints a public static field.
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void run() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		for(String line : Files.readAllLines(Paths.get(System.getProperty("calls")))){
			String[] words = line.trim().split(" ", 2);
			// Blank lines are skipped.
			if(words[0].isEmpty())continue;
			System.out.println("> " + line);
			Method method = null;
			for(Method m : JasperSDKManager.class.getMethods()){
				// Overloads aren't told apart: the last static method with the name wins.
				if(m.getName().equals(words[0]) && Modifier.isStatic(m.getModifiers()))method = m;
			}
			if(method == null){
				// If there is neither a method nor a public field, NoSuchFieldException ends the
				// run.
				Field field = JasperSDKManager.class.getField(words[0]);
				System.out.println(words[0] + " = " + field.get(null));
				continue;
			}
			int count = method.getParameterCount();
			// e.g. SendEvent level_up {"level": "3"} gives "level_up" and the whole JSON; nothing
			// after the name gives a single "".
			Object[] args = count == 0 ? new Object[0] : words.length < 2 ? new Object[]{""} : words[1].split(" ", count);
			method.invoke(null, args);
		}
		controller.pause().stop().destroy();
	}
}
