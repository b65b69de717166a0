package com.calmeto.im.demo;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Hosts the IM demo, a program of its own: its manifest and resources (test_config beside this
 * class), and a sandbox of its own (class loader and static state), as a separate process has.
 */
public class DemoRobolectricTestRunner extends RobolectricTestRunner {

	public DemoRobolectricTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected Properties getBuildSystemApiProperties() {
		Properties p = new Properties();
		try (InputStream in = DemoRobolectricTestRunner.class.getResourceAsStream("test_config.properties")) {
			p.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return p;
	}

	/** A configuration unlike the app's, so Robolectric gives the demo another sandbox. */
	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotInstrumentPackage("com.calmeto.im.demo.").build();
	}
}
