package galdabex;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Most formatters are built on first request and cached in static fields. getDecimal4 and
 * getScientific return a new instance on each call.
 */
public final class FormatConfig
{

	private static FormatConfig instance = null;

	private static NumberFormatter decimal2 = null;

	private static NumberFormatter decimal3 = null;

	private static NumberFormatter decimal4 = null;

	private static DateFormatter dateFormat = null;

	private static NumberFormatter decimalPlain = null;

	private static ValueFormatter exportFormat;

	private static ValueFormatter projectFormat;

	/** Retourne le fichier Rcal.txt du répertoire temporaire
	 *
	 * @return descripteur du fichier, ou null sans répertoire temporaire
	 */
	public static File getRcalFile()
	{
		// Null when no temporary directory is available.
		File dir = getTempDir();
		if(dir == null)
			return null;
		File f = new File(dir, "Rcal.txt");
		return f;
	}

	/** Retourne le fichier Rimp.txt du répertoire temporaire
	 *
	 * @return descripteur du fichier, ou null sans répertoire temporaire
	 */
	public static File getRimpFile()
	{
		File dir = getTempDir();
		if(dir == null)
			return null;
		File f = new File(dir, "Rimp.txt");
		return f;
	}

	/**
	 * retourne le formateur des nombres à 1 décimale
	 */
	public static NumberFormatter getDecimal2()
	{
		// The cached instance is shared, so changing its format affects every caller.
		if(decimal2 == null)
		{
			decimal2 = createNumberFormat();
			// One fraction digit, e.g. 3.14159 → "3.1".
			decimal2.getFormat().setMinimumFractionDigits(1);
			decimal2.getFormat().setMaximumFractionDigits(1);
		}
		return decimal2;
	}

	/**
	 * retourne le formateur des nombres à 3 décimales
	 */
	public static NumberFormatter getDecimal3()
	{
		if(decimal3 == null)
		{
			decimal3 = createNumberFormat();
			decimal3.getFormat().setMinimumFractionDigits(3);
			decimal3.getFormat().setMaximumFractionDigits(3);
		}
		return decimal3;
	}

	/**
	 * retourne le formateur des nombres à 4 décimales
	 */
	public static NumberFormatter getDecimal4()
	{
		// A fresh instance each call, so the caller may change it freely.
		NumberFormatter d = createNumberFormat();
		d.getFormat().setMinimumFractionDigits(4);
		d.getFormat().setMaximumFractionDigits(4);
		return d;
	}

	/**
	 * retourne le formateur des nombres en écriture scientifique
	 */
	public static NumberFormatter getScientific()
	{
		NumberFormatter d = createNumberFormat();
		// e.g. 12345 → "1.2345E4", with '.' as the separator.
		d.getFormat().applyPattern("0.0000E0");
		return d;
	}

	private static NumberFormatter createNumberFormat()
	{
		// DecimalFormat() takes default-locale symbols, hence the forced '.' separator. With
		// grouping off, 1234567.5 prints "1234567.5".
		DecimalFormat df = new DecimalFormat();
		// pour supprimer le groupement des chiffres (ie; 99,999,999,999.00)
		df.setGroupingUsed(false);
		// pour fixer le séparateur décimal au point
		DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
		char separator = '.';
		symbols.setDecimalSeparator(separator);
		// NaN prints as the text "NaN" rather than the locale symbol.
		symbols.setNaN("NaN");
		df.setDecimalFormatSymbols(symbols);
		// Up to 20 fraction digits lets a double show its full precision.
		df.setMaximumFractionDigits(20);
		df.setMaximumIntegerDigits(Integer.MAX_VALUE);

		NumberFormatter d = new NumberFormatter(df);
		return d;
	}

	/**
	 * retourne le formateur des nombres à 3 décimales maxi
	 */
	public static NumberFormatter getDecimalMax3()
	{
		// Minimum fraction digits stay at the default, e.g. 2.0 → "2" and 1.23456 → "1.235".
		if(decimal4 == null)
		{
			decimal4 = createNumberFormat();
			decimal4.getFormat().setMaximumFractionDigits(3);
		}
		return decimal4;
	}

	/**
	 * retourne le formateur des dates
	 */
	public static DateFormatter getDateFormat()
	{
		if(dateFormat == null)
		{
			// Starts from the locale's SHORT date pattern.
			DateFormat l = DateFormat.getDateInstance(DateFormat.SHORT, LocaleProvider.getLocale());
			if(l instanceof SimpleDateFormat)
			{
				SimpleDateFormat sdf = (SimpleDateFormat) l;
				String perhaps = sdf.toPattern();
				Character sep = DateParser.findSeparator(perhaps);
				if(sep != null)
				{
					// Limit −1 keeps trailing empty fields. idx records whether any field starts
					// with y.
					String[] f = perhaps.split(Pattern.quote(sep.toString()), -1);
					int idx = -1;
					for(int i = 0; i < f.length; ++i)
					{
						String m = AppHelpers.trimToNull(f[i]);
						if(m != null && m.charAt(0) == 'y')
							idx = i;
					}
					// Two-digit years become four-digit, e.g. "dd/MM/yy" → "dd/MM/yyyy".
					if(idx != -1)
						perhaps = perhaps.replaceAll("yy", "yyyy");
				}
				dateFormat = new DateFormatter(new SimpleDateFormat(perhaps, LocaleProvider.getLocale()));
			}
			else
				dateFormat = new DateFormatter(l);
			// Non-lenient, so "31/02/2020" is rejected rather than rolled into March.
			dateFormat.getFormat().setLenient(false);
		}
		return dateFormat;
	}

	/**
	 * retourne le formateur pour l'export des projets
	 */
	public final ValueFormatter getExportFormat()
	{
		// Cached in a static field that setExportDatePattern and setExportSeparator clear.
		// Precedence: stored pattern, then a format detected from the input format, then
		// "d/M/yyyy".
		if(exportFormat == null)
		{
			SimpleDateFormat sdf = null;
			String e = getExportDatePattern();
			if(e != null)
			{
				// conversion du format maison en format Java
				String p = DateParser.patternFromCode(e);
				sdf = new SimpleDateFormat(p, LocaleProvider.getLocale());
			}
			else
			{
				DateFormat l = getDateFormat().getFormat();
				// à défaut, on dérive le format d'export du format de saisie
				if(l instanceof SimpleDateFormat)
				{
					SimpleDateFormat sdf2 = (SimpleDateFormat) l;
					String p = sdf2.toPattern();
					String c = DateParser.detectFormat(p, false);
					if(c != null)
						sdf = new SimpleDateFormat(DateParser.patternFromCode(c), LocaleProvider.getLocale());
				}

				if(sdf == null)
					sdf = new SimpleDateFormat("d/M/yyyy", LocaleProvider.getLocale());
			}

			// sans groupement des chiffres (ie; 99,999,999,999.00)
			DecimalFormat df = new DecimalFormat();
			df.setGroupingUsed(false);
			DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
			// format décimal
			Character dec = getExportSeparator();
			// With no stored separator, '.' is used.
			if(dec == null)
				dec = '.';
			symbols.setDecimalSeparator(dec);
			// format exotiques de valeur spéciales
			symbols.setInfinity("Infinity");
			symbols.setNaN("NaN");
			// application des formats
			df.setDecimalFormatSymbols(symbols);
			df.setMaximumFractionDigits(20);
			df.setMaximumIntegerDigits(Integer.MAX_VALUE);

			exportFormat = new ValueFormatter(new DateFormatter(sdf), new NumberFormatter(df));
		}
		return exportFormat;
	}

	/**
	 * retourne le formateur paire
	 */
	public static ValueFormatter getFormatPair()
	{
		return Formatters.getFormatters();
	}

	/**
	 * retourne le formateur des nombres sans précision
	 */
	public static NumberFormatter getPlainDecimal()
	{
		if(decimalPlain == null)
		{
			decimalPlain = createNumberFormat();
		}
		return decimalPlain;
	}

	/**
	 * retourne le formateur pour les projets (paires)
	 */
	public static ValueFormatter getProjectFormat()
	{
		// Shares the cached date and plain-decimal formatters.
		if(projectFormat == null)
			projectFormat = new ValueFormatter(getDateFormat(), getPlainDecimal());
		return projectFormat;
	}

	/**
	 * retourne le répertoire d'enregistrement ou de chargement des données de
	 * mesures
	 */
	public static File getLastImportDir()
	{
		return AppHelpers.getSavedDirectory("last.import_dir");
	}

	/**
	 * mémorise le répertoire d'enregistrement ou de chargement des données de
	 * mesures
	 */
	public static void setLastImportDir(File dir)
	{
		AppHelpers.setSavedDirectory(dir, "last.import_dir");
	}

	/**
	 * retourne le répertoire d'enregistrement ou de chargement des projets
	 */
	public static File getLastProjectDir()
	{
		return AppHelpers.getSavedDirectory("last.project_dir");
	}

	/**
	 * mémorise le répertoire d'enregistrement ou de chargement des projets
	 */
	public static void setLastProjectDir(File dir)
	{
		AppHelpers.setSavedDirectory(dir, "last.project_dir");
	}

	/**
	 * retourne le répertoire des fichiers temporaires
	 */
	public static File getTempDir()
	{
		// A stored directory is returned without the existence check applied to the default.
		File s = AppHelpers.getSavedDirectory("last.temp_dir");
		if(s != null)
			return s;
		File dir = new File(new File(System.getProperty("user.home")), "Casses");
		if(!dir.exists())
			dir.mkdir();
		// Null when ~/Casses cannot be created.
		return dir.exists() ? dir : null;
	}

	/**
	 * mémorise le répertoire des fichiers temporaires
	 */
	public static void setTempDir(File dir)
	{
		// Null clears the stored setting, so getTempDir falls back to ~/Casses.
		if(dir == null)
		{
			AppHelpers.setSavedDirectory(null, "last.temp_dir");
			return;
		}
		// Non-directories and the current directory are ignored silently.
		if(!dir.isDirectory())
			return;
		File current = getTempDir();
		if(dir.equals(current))
			return;

		if(current != null)
		{
			File[] files = current.listFiles();
			if(files == null)
				files = new File[0];
			List toMove = new LinkedList();
			for(File f : files)
			{
				// on déplace uniquement les fichiers de données
				if(f.getName().equals("Rcal.txt") || f.getName().equals("Rimp.txt"))
					toMove.add(f);
			}
			for(Iterator it = toMove.iterator(); it.hasNext();)
			{
				File f = (File) it.next();
				File dest = new File(dir, f.getName());
				f.renameTo(dest);
			}
		}
		AppHelpers.setSavedDirectory(dir, "last.temp_dir");
	}

	/**
	 * retourne l'instance courante
	 */
	public static FormatConfig getInstance()
	{
		// Lazy single instance, created on first call.
		if(instance == null)
		{
			instance = new FormatConfig();
		}
		return instance;
	}

	/**
	 * retourne le locale utilisé
	 */
	public static String getLocaleName()
	{
		return AppHelpers.getLanguage();
	}

	/**
	 * mémorise le locale
	 */
	public static void setLocaleName(String localeName)
	{
		AppHelpers.setLanguage(localeName);
	}

	/**
	 * retourne le format des dates pour l'export
	 */
	public final String getExportDatePattern()
	{
		/*
		 * Le pattern retourné est au format maison, celui de DateParser
		 * (simplifié)
		 */
		String s = AppHelpers.preferences().get("export.format_date", null);
		return s;
	}

	/**
	 * Mémorise la <em>chaîne</em> de format des dates pour l'export. Le format mémorisé
	 * est celui utilisé par DateParser (simplifié)
	 */
	public static void setExportDatePattern(String pattern)
	{
		AppHelpers.putPreference("export.format_date", pattern);
		// on réinitialise le format d'export
		exportFormat = null;
	}

	/**
	 * retourne le séparateur décimal pour l'export
	 */
	public final Character getExportSeparator()
	{
		String s = AppHelpers.preferences().get("export.separator", null);
		// Absent or empty gives null, so getExportFormat falls back to '.'. Only the first
		// character counts.
		if(s == null || s.length() == 0)
			return null;
		return s.charAt(0);
	}

	/**
	 * mémorise le séparateur décimal pour l'export
	 */
	public static void setExportSeparator(Character c)
	{
		// c must be non-null.
		AppHelpers.putPreference("export.separator", c.toString());
		// on réinitialise le format d'export
		exportFormat = null;
	}

}
