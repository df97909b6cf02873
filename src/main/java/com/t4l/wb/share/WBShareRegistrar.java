/*
 * Trial-period registrar for Share that decides whether the product is registered, locked down,
 * and what the registration dialog says. It checks in order: on Windows a failed install check
 * means unregistered, then codes in the nonroaming and hidden preference stores, then, on Windows,
 * codes stored in the registry under any product. The answer is worked out once and cached in a
 * static field, and isLockedDown and getText are built on it.
 */
package com.t4l.wb.share;

import com.t4l.OSTricks;
import com.t4l.Tech4Learning;
import com.t4l.prefs.PreferenceManager;
import com.t4l.registrar.Code;
import com.t4l.registrar.TrialPeriodRegistrar;
import com.t4l.util.win32.registry.Registry;
import com.t4l.wb.WebBlender;

import java.awt.image.BufferedImage;
import java.util.Enumeration;
import java.util.Properties;

public class WBShareRegistrar extends TrialPeriodRegistrar {
	public static final WBShareRegistrar global = new WBShareRegistrar();

  public BufferedImage getImage() {
  	return Tech4Learning.getImage("wb/resources/regdialog.png");
	}

	public int getApplicationVersion() {
		return 2;
	}

  public String getApplicationName() {
    return "WebBlender Share";
  }

  public String getCompletionURL() {
    return "http://register.example/share.php?regcode=";
  }

  public boolean isRegistered() {
  	// The first call does the full check, and later calls reuse the cached answer.
  	if (registeredValue == null) {
  		registeredValue = new Boolean(_isRegistered());
  	}
  	return registeredValue.booleanValue();
  }
  
  /**
   * Static, so the cached answer is shared by every instance.
   */
  private static Boolean registeredValue = null;
  
  private boolean _isRegistered() {
		// On Windows a failed install check rules out registration before any code is looked at.
		if (!isInstalledCorrectly() && OSTricks.usingWindows) {
			return false;
		}

  	if (isRegistered(PreferenceManager.nonroaming)) {
  		return true;
  	}

  	if (isRegistered(PreferenceManager.hidden)) {
  		return true;
  	}

  	if (OSTricks.usingWindows) {
  		String []products = Registry.getSubkeys(Registry.PATH_T4L);
  		for (int i=0;i<products.length;i++) {
    		String application = products[i];
    		// Versions -1 through 9 are tried for each product, 11 in all. A code must be longer
    		// than 4 characters, and its third character gives the version passed to isValid.
    		for (int version = -1; version < 10; version++) {
    			String pregcode = Registry.getAppValue(application, version, Registry.VALUE_REGCODE);
    			if (pregcode != null && pregcode.length() > 4) {
    				int pversion = Code.ordinal(pregcode.substring(2, 3));
    				if (isValid(application, pversion, pregcode)) {
    					return true;
    				}
    			}
    		}
  		}
  		return false;
  	}

		return false;
  }
  
  /**
   * Scans preference keys ending in ".registrationKey" and takes the application name from the
   * part before the first dot. For example, "Foo.3.registrationKey" gives "Foo.3" and then "Foo".
   * Values of 4 characters or fewer are skipped.
   */
  private boolean isRegistered(PreferenceManager manager) {
  	String regsuffix = ".registrationKey";
  	Properties data = manager.getData();
		Enumeration keys = data.keys();
		while (keys.hasMoreElements()) {
			String s = (String)keys.nextElement();
			if (s.endsWith(regsuffix)) {
				String application_version = s.substring(0, s.indexOf(regsuffix));
				String application = application_version;
				if (application_version.indexOf(".") != -1) {
					application = application_version.substring(0, application_version.indexOf("."));
				}
				String pregcode = (String)data.get(s);
				if (pregcode.length() <= 4) continue;
				int pversion = Code.ordinal(pregcode.substring(2, 3));
				if (isValid(application, pversion, pregcode)) {
					return true;
				}
			}
		}
		return false;
  }
  
  protected boolean checkForExpiring() {
  	return isRegistered();
  }
  
  public boolean isLockedDown() {
		// A failed install check on Windows locks the product, registration unlocks it, and
		// otherwise the trial rules of the superclass decide.
		if (!isInstalledCorrectly() && OSTricks.usingWindows) {
			return true;
		}
		
	  if (isRegistered()) {
	  	return false;
	  }
		
		return super.isLockedDown();
	}
  
  public boolean isPurchasable() {
    return false;
  }
  
  public String registrationDialogTitle() {
	  return getApplicationName();
  }
	
  public String getText() {
  	String text;
  	String appName = getApplicationName();
  	int remainingDays = getDaysLeftInTrialPeriod();
  	
  	// Both locked-down branches build the same expired message. Otherwise the remaining-day count
  	// picks the wording: exactly 1 uses the "3a" or "5c" ending, and any other count, 0 included,
  	// uses "3b" or "5d". canRegister chooses between the message 1–3 and 4b set and the message 5
  	// and 4c set.
  	if (isLockedDown() && !this.canRegister()) {
  		text = WebBlender.strings.get("shareRegistrationExpiredMessage1");
  		text = text+"\n\n";
  		text = text+WebBlender.strings.get("shareRegistrationExpiredMessage2")+" "+appName+" "+
  					 	WebBlender.strings.get("shareRegistrationExpiredMessage3");
  	}
  	else if (isLockedDown()) {
  		text = WebBlender.strings.get("shareRegistrationExpiredMessage1");
  		text = text+"\n\n";
  		text = text+WebBlender.strings.get("shareRegistrationExpiredMessage2")+" "+appName+" "+
  					 	WebBlender.strings.get("shareRegistrationExpiredMessage3");
  	}
  	else if (!canRegister()) {
  		if (remainingDays == 1) {
  			text = WebBlender.strings.get("shareRegistrationMessage1")+" "+appName+" "+
  						 WebBlender.strings.get("shareRegistrationMessage2")+" "+remainingDays+" "+
  						 WebBlender.strings.get("shareRegistrationMessage3a");
  		}
  		else {
  			text = WebBlender.strings.get("shareRegistrationMessage1")+" "+appName+" "+
  						 WebBlender.strings.get("shareRegistrationMessage2")+" "+remainingDays+" "+
  						 WebBlender.strings.get("shareRegistrationMessage3b");
  		}
  		text = text+"\n\n"+WebBlender.strings.get("shareRegistrationMessage4")+" "+appName+" "+WebBlender.strings.get("shareRegistrationMessage4a");
  		text = text+"\n\n"+WebBlender.strings.get("shareRegistrationMessage4b")+" "+appName+".";
  	}
  	else {
  		if (remainingDays == 1) {
  			text = WebBlender.strings.get("shareRegistrationMessage5a")+" "+appName+" "+
  						 WebBlender.strings.get("shareRegistrationMessage5b")+" "+remainingDays+" "+
  						 WebBlender.strings.get("shareRegistrationMessage5c");
  		}
  		else {
  			text = WebBlender.strings.get("shareRegistrationMessage5a")+" "+appName+" "+
  						 WebBlender.strings.get("shareRegistrationMessage5b")+" "+remainingDays+" "+
  						 WebBlender.strings.get("shareRegistrationMessage5d");
  		}
  		text = text+"\n\n"+WebBlender.strings.get("shareRegistrationMessage4")+" "+appName+" "+WebBlender.strings.get("shareRegistrationMessage4a");
  		text = text+"\n\n"+WebBlender.strings.get("shareRegistrationMessage4c")+" "+appName+".";
  	}
  	return text;
  }
}
