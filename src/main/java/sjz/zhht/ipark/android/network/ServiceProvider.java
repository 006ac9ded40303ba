/*
 * Gives out one lazily built factory per host type from a single shared provider. getService maps
 * ipark to ParkServiceFactory and image to ImageServiceFactory. Each factory is created on its
 * first request and reused afterwards, so all later callers share its Retrofit and OkHttp client.
 */
package sjz.zhht.ipark.android.network;

public class ServiceProvider
{
    private static ServiceProvider instance;

    private ImageServiceFactory imageFactory;
    private ParkServiceFactory parkFactory;

    private ServiceProvider() {}

    public static ServiceProvider getInstance() {
        if (instance == null)
            instance = new ServiceProvider();

        return instance;
    }

    private ParkServiceFactory getParkFactory()
    {
        if (parkFactory == null)
            parkFactory = new ParkServiceFactory();

        return parkFactory;
    }

    private ImageServiceFactory getImageFactory()
    {
        if (imageFactory == null)
            imageFactory = new ImageServiceFactory();

        return imageFactory;
    }

    public ServiceFactory getService(ServiceType serviceType)
    {
        ServiceFactory serviceFactory;
        // A null type throws NullPointerException at the switch; any constant not listed falls to
        // the park factory.
        switch (serviceType)
        {
            case image:
                serviceFactory = getImageFactory();
                break;
            case ipark:
                serviceFactory = getParkFactory();
                break;
                default:
                    serviceFactory = getParkFactory();
        }
        return serviceFactory;
    }

    public enum ServiceType
    {
        ipark, image,
    }
}
